// Stand-in for the GDT SDK's global settings (com.qq.e.comm.managers.setting.GlobalSetting).
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile int personalizedState;

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
