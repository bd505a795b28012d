/*
 * Stand-in for the badgeview library's Badge: a number badge bound to a target view.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    /** 0 不显示。 */
    Badge setBadgeNumber(int badgeNum);

    /** Gravity 的组合，如 END | TOP。 */
    Badge setBadgeGravity(int gravity);

    /** 离目标边缘的距离；isDpValue 为 true 时单位是 dp。 */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
