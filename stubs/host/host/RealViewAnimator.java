/*
 * The host's part: Robolectric's own shadow of ViewAnimator keeps the shown child in a field of
 * its own, so a TextSwitcher writes each new text into a line that it does not show. This shadow
 * takes its place and leaves ViewAnimator's real code to run, as on a device.
 */
package host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
