// Stand-in for support-v4 r21 RemoteInputCompatBase.RemoteInput (no member is called).
package unnamed;

abstract class ActionDataBase {
}
