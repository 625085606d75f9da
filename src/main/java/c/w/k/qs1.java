package c.w.k;

/**
 * Receives the parsed answer of a pay server call, or its failure (the name is the one its callers
 * use).
 */
public abstract class qs1<T> {

    public abstract void onSuccess(T out);

    public abstract void onFailed(String code, String msg);
}
