/*
 * Holds three fixed lists of wallpaper image addresses as package-private static constants, with
 * no state or behaviour of its own. The first list is built at class load by joining a shared
 * prefix, an image id and a suffix. The other two are written out in full and use one numbering
 * scheme in two different directories.
 */
package evvator.knockkeylocker.Utils;

final class Data {
    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private Data() {
    }

    /**
     * The prefix is joined to every id in URLS when the class initialises.
     */
    final static String BASE = "http://i.imgur.com/";
    /**
     * Every entry in URLS gets this suffix.
     */
    final static String EXT = ".jpg";

    /**
     * Holds 34 entries at indexes 0 to 33; each is BASE followed by the id and then EXT. The final
     * field fixes only the array reference, so package code can still replace elements.
     */
    final static String[] URLS = {
            BASE + "CqmBjo5" + EXT,
            BASE + "zkaAooq" + EXT,
            BASE + "0gqnEaY" + EXT,
            BASE + "9gbQ7YR" + EXT,
            BASE + "aFhEEby" + EXT,
            BASE + "0E2tgV7" + EXT,
            BASE + "P5JLfjk" + EXT,
            BASE + "nz67a4F" + EXT,
            BASE + "dFH34N5" + EXT,
            BASE + "FI49ftb" + EXT,
            BASE + "DvpvklR" + EXT,
            BASE + "DNKnbG8" + EXT,
            BASE + "yAdbrLp" + EXT,
            BASE + "55w5Km7" + EXT,
            BASE + "NIwNTMR" + EXT,
            BASE + "DAl0KB8" + EXT,
            BASE + "xZLIYFV" + EXT,
            BASE + "HvTyeh3" + EXT,
            BASE + "Ig9oHCM" + EXT,
            BASE + "7GUv9qa" + EXT,
            BASE + "i5vXmXp" + EXT,
            BASE + "glyvuXg" + EXT,
            BASE + "u6JF6JZ" + EXT,
            BASE + "ExwR7ap" + EXT,
            BASE + "Q54zMKT" + EXT,
            BASE + "9t6hLbm" + EXT,
            BASE + "F8n3Ic6" + EXT,
            BASE + "P5ZRSvT" + EXT,
            BASE + "jbemFzr" + EXT,
            BASE + "8B7haIK" + EXT,
            BASE + "aSeTYQr" + EXT,
            BASE + "OKvWoTh" + EXT,
            BASE + "zD3gT4Z" + EXT,
            BASE + "z77CaIt" + EXT
    };

    /**
     * Holds 26 entries at indexes 0 to 25, where index i holds file r(i+1), so index 0 is r(1) and
     * index 25 is r(26).
     */
    final static String[] onscreen = {
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(1).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(2).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(3).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(4).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(5).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(6).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(7).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(8).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(9).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(10).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(11).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(12).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(13).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(14).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(15).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(16).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(17).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(18).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(19).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(20).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(21).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(22).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(23).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(24).jpg",
        "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(25).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/kucuk/r(26).jpg"
    };

    /**
     * Holds 22 entries that follow the same r(i+1) numbering as onscreen but sit in a different
     * directory. Index i here matches index i there for i up to 21, and onscreen's r(23) to r(26)
     * have no counterpart.
     */
    final static String[] onebuyuk = {
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(1).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(2).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(3).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(4).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(5).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(6).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(7).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(8).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(9).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(10).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(11).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(12).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(13).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(14).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(15).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(16).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(17).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(18).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(19).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(20).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(21).jpg",
            "http://www.wallpapers.example/onescreenwallpaper/buyuk/r(22).jpg"
    };
}
