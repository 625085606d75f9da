package callback;

/** A login request as the login adapters and views see it: the game's listener. */
public interface LoginCallback extends api.LoginListener {
}
