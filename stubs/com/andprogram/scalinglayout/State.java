// Stand-in for the ScalingLayout library: the layout's states.
package com.andprogram.scalinglayout;

public enum State {
    COLLAPSED, PROGRESSING, EXPANDED
}
