package app.module.meeting.action;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * The permission step is supplied by the caller of the meeting recorder.
 */
public interface MeetingPermissionRequester {
    /**
     * Unlike the other modules' requesters, this one takes a BFYBaseActivity, not any Activity.
     */
    void requestPermission(BFYBaseActivity activity, String permissionTips, String note, String[] permissions, MeetingPermissionCallback l);
}
