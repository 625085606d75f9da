package component;

/** A part of the login module that ComponentRegistry serves. */
public interface LoginView {
}
