package com.sydarex.gaminglogomaker.logoesportsmaker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ZzProbeTest {
    @Test public void probe() throws Exception {
        System.out.println("PROBE " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getAssets().list("esportslogo")));
    }
}
