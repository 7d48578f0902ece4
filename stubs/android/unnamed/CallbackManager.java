// Stand-in for the Facebook SDK's CallbackManager: the handle a share call is given for its outcome.
package unnamed;

public interface CallbackManager {
}
