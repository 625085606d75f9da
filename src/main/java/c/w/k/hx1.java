package c.w.k;

/** Told when online config has been loaded (the name is the one its callers use). */
public interface hx1 extends config.ConfigSuccessListener {
}
