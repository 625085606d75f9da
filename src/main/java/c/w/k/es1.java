package c.w.k;

import com.common.common.workmanager.WorkTask;

/** A named background task (the name is the one its callers use). */
public abstract class es1 extends WorkTask {

    public es1(String name) {
        super(name);
    }
}
