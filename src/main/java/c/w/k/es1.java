package c.w.k;

/** A named background task (the name is the one its callers use). */
public abstract class es1 implements Runnable {
    private final String name;

    public es1(String name) {
        this.name = name;
    }

    protected abstract void execute();

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        execute();
    }
}
