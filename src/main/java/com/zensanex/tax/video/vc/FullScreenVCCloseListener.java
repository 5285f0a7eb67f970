/*
 * Click handler that closes the full-screen player. It destroys the FullScreenVC's player and then
 * finishes that screen, with the work wrapped between NBS event-trace enter and exit calls.
 */
package com.zensanex.tax.video.vc;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FullScreenVCCloseListener implements View.OnClickListener {
    final FullScreenVC fullScreenVC;

    FullScreenVCCloseListener(FullScreenVC fullScreenVC) {
        this.fullScreenVC = fullScreenVC;
    }

    @Override
    public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The player is torn down before finish(), so it is released before the screen goes
            // away.
            fullScreenVC.player.destroy();
            fullScreenVC.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
