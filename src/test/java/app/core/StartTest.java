package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.common.common.UserAppHelper;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndLauncherResumes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppCore);
        assertSame(RuntimeEnvironment.getApplication(), UserAppHelper.curApp());
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        assertSame(act, UserAppHelper.getInstance().getMainAct());
        System.out.println("Shown: " + act.getClass().getName() + " of " + act.getApplication().getClass().getName()
                + ", title \"" + act.getTitle() + "\", content " + act.findViewById(android.R.id.content));
    }
}
