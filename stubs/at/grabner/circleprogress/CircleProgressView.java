// Stand-in for at.grabner:circleprogress (not served by any registry): the step ring of the capture
// and step-bet screens, drawn as the app's own ring view (an arc for the value out of 100).
package at.grabner.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

public class CircleProgressView extends com.dalritix.dalritix.util.view.circleprogress.CircleProgressView {
    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
