// Stand-in for the ScalingLayout library: callbacks while and after the layout scales.
package com.andprogram.scalinglayout;

public interface ScalingLayoutListener {
    void onCollapsed();

    void onExpanded();

    void onProgress(float progress);
}
