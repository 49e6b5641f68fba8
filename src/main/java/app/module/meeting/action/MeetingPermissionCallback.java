package app.module.meeting.action;

/**
 * Called only when every requested permission is granted.
 */
public interface MeetingPermissionCallback {
    /**
     * Takes no arguments; the caller learns only that all permissions were granted.
     */
    void onSuccess();
}
