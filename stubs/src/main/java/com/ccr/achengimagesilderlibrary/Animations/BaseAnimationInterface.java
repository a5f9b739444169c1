// Stand-in for the image slider library (com.ccr.achengimagesilderlibrary): callbacks as pages leave and enter the screen.
package com.ccr.achengimagesilderlibrary.Animations;

import android.view.View;

public interface BaseAnimationInterface {
    void onPrepareCurrentItemLeaveScreen(View current);

    void onPrepareNextItemShowInScreen(View next);

    void onCurrentItemDisappear(View view);

    void onNextItemAppear(View view);
}
