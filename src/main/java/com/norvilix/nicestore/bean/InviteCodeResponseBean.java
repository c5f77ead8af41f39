/*
 * Reply whose public data field lists suggested invite codes.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

public class InviteCodeResponseBean extends BaseInfo {
    public List<InviteCodeData> data;
}
