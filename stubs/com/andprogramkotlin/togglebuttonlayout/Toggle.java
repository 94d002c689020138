// Stand-in for the ToggleButtonLayout library: one toggle, named by its child view's id.
package com.andprogramkotlin.togglebuttonlayout;

public class Toggle {

    private final int id;

    Toggle(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
