package evvator.knockkeylocker.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The day-of-month text of the lock screen's clock item (trstyle).
 */
public class ClearTextView extends TextView {
    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
