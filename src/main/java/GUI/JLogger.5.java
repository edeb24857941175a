package GUI;
import RalviNex.LibraryAPI.StoreLib.SL_EVENT_DETAIL_T;
import Utils.Resource;
import java.util.Observer;
import javax.swing.JTable;

/*This Class serves to create a pannel that enables user to cross check
  the logs and event details generated



 FUNCTIONS:
 getcheckDiskCachePolicy()
 getcheckBgi() for bgi method
 getcheckAccessPolicy()
 getcheckDefaultIoPolicy()
 getcheckDefaultReadCachePolicy()
 getcheckDefaultWriteCachePolicy()

 */
public class JLogger extends JTable implements Observer {


    /**
     * This holds the event whose previous and new logical drive properties are compared by every
     * getcheck method. Its initial value is null.
     */
    private SL_EVENT_DETAIL_T eventDetail = null;


    /*
     Method to get the logical drive state which helps in knowing the state
     of the current drive and helps in event details.
     */
    public String getLdState(int ldState) {
        String oldldState = "";
        System.out.println(ldState);

        // Only states 0 to 3 are mapped. Any other value returns "". Each call also prints the raw
        // state and the resulting label to standard output.
        switch (ldState) {
            case 0:
                oldldState = Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
                System.out.println(oldldState);
                break;
            case 1:
                oldldState = Resource.getString("LDRIVE_STATE_PARTDERGRADED", "Partially Degraded");
                System.out.println(oldldState);
                break;
            case 2:
                oldldState = Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
                System.out.println(oldldState);
                break;
            case 3:
                oldldState = Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
                System.out.println(oldldState);
                break;
            default:
                break;

        }
        System.out.println("OLD LD STATE::" + oldldState);
        return oldldState;
    }

    // mthod to give the physical drives states for the event handling details
    public String getPdState(int psState) {
        // Unlike getLdState, this method prints only the raw state and not the resolved label.
        String oldpsState = "";
        System.out.println(psState);

        // The codes are sparse hex values, not a continuous range. Values such as 3 or 0x12 are
        // unlisted and return "".
        switch (psState) {
            case 0:
                oldpsState = Resource.getString("PD_STATE_UNCONFGOOD", "Unconfigured Good");
                break;
            case 1:
                oldpsState = Resource.getString("PD_STATE_UNCONFBAD", "Unconfigured Bad");
                break;
            case 2:
                oldpsState = Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");
                break;
            case 0x10:
                oldpsState = Resource.getString("PD_STATE_OFFLINE", "Offline");
                break;
            case 0x11:
                oldpsState = Resource.getString("PD_STATE_FAILED", "Failed");
                break;

            case 0x14:
                oldpsState = Resource.getString("PD_STATE_REBUILD", "Rebuild");

                break;
            case 0x18:
                oldpsState = Resource.getString("PD_STATE_ONLINE", "Online");

                break;
            case 0x20:
                oldpsState = Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS", "Replacing");

                break;
            case 0x40:
                // The fallback text is returned exactly as written whenever the resource key is
                // missing.
                oldpsState = Resource.getString("PD_STATE_SYSTEM", "Drive is exposed and controlled by hos");

                break;
            case 0x80:
                oldpsState = Resource.getString("PD_STATE_SHIELD_UNCONFIGURED", "Unconfigured - shielded");

                break;
            case 0x82:
                oldpsState = Resource.getString("PD_STATE_SHIELD_HOT_SPARE", "Hot Spare - shielded");

                break;
            case 0x90:
                oldpsState = Resource.getString("PD_STATE_SHIELD_CONFIGURED", "Configured - shielded");

                break;
            case 0xC0:
                oldpsState = Resource.getString("PD_STATE_SHIELD_REPLACING", "Shield Replacing");

                break;


            default:
                break;

        }
        return oldpsState;
    }


    // method to get the Access Policy value which could be read write, read only or blocked
    public String getcheckAccessPolicy() {
        char oldAccessPolicy;
        char newAccessPolicy;
        // eventDetail starts out null and is not assigned anywhere in this class. It must be set
        // before any getcheck method is called, or this chain throws NullPointerException.
        oldAccessPolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getaccessPolicy();
        newAccessPolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getaccessPolicy();
        String old = "";
        String newval = "";
        String AccessPolicyVal = "";
        // Every getcheck method follows the same contract. It returns "" when the previous and new
        // values are equal. Otherwise it returns "old@new", where "@" separates the two labels. A
        // value with no matching branch leaves its side as "", for example "@Access Policy:
        // Blocked". Access policy value 0x1 has no branch.
        if (oldAccessPolicy != newAccessPolicy) {
            if (oldAccessPolicy == 0x0) {
                old = Resource.getString("OLD_ACCESS_POLICY1",
                        "Access Policy: Read Write");
            } else if (oldAccessPolicy == 0x2) {

                old = Resource.getString("OLD_ACCESS_POLICY2",
                        "Access Policy: Read Only");
            } else if (oldAccessPolicy == 0x3) {
                old = Resource.getString("OLD_ACCESS_POLICY3",
                        "Access Policy: Blocked");
            }
            if (newAccessPolicy == 0x0) {

                newval = Resource.getString("NEW_ACCESS_POLICY1",
                        "Access Policy: Read Write");
            } else if (newAccessPolicy == 0x2) {

                newval = Resource.getString("NEW_ACCESS_POLICY2",
                        "Access Policy: Read Only");
            } else if (newAccessPolicy == 0x3) {

                newval = Resource.getString("NEW_ACCESS_POLICY3",
                        "Access Policy: Blocked");
            }
            // The string is assembled even when one side matched no branch, so callers must allow
            // an empty half on either side of "@".
            AccessPolicyVal = old + "@" + newval;
            System.out.println("accessPolicy:::" + AccessPolicyVal);
        }
        return AccessPolicyVal;
    }


    // method to check the BGI value in the event handling

    public String getcheckBgi() {
        char oldBGIVal;
        char newBGIVal;
        // The field is noBGI, so 0 means BGI is enabled and 1 means it is disabled. The labels are
        // inverted relative to the field name.
        oldBGIVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getnoBGI();
        newBGIVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getnoBGI();
        String oldval = "";
        String newval = "";
        String BGIVal = "";
        if (oldBGIVal != newBGIVal) {
            if (oldBGIVal == 0x0) {
                oldval = Resource.getString("OLD_BGI_STATUS1",
                        "BGI: Enabled");

            } else if (oldBGIVal == 0x1) {
                oldval = Resource.getString("OLD_BGI_STATUS2",
                        "BGI: Disabled");
            }
            if (newBGIVal == 0x0) {
                newval = Resource.getString("NEW_BGI_STATUS1",
                        "BGI: Enabled");
            } else if (newBGIVal == 0x1) {

                newval = Resource.getString("NEW_BGI_STATUS2",
                        "BGI: Disabled");
            }
            BGIVal = oldval + "@" + newval;
            System.out.println("BGI:::" + BGIVal);
        }
        return BGIVal;
    }


    // method to check the AutoSnapShot value in the event handling

    public String getcheckAutoSnapshot() {
        byte oldSnapShotVal;
        byte newSnapShotVal;
        oldSnapShotVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getautoSnapshot();
        newSnapShotVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getautoSnapshot();
        String oldval = "";
        String newval = "";
        String SnapShotVal = "";
        if (oldSnapShotVal != newSnapShotVal) {
            // This follows the field directly, with 0 meaning Disabled and 1 meaning Enabled. That
            // is the opposite of the BGI and PIT flags above.
            if (oldSnapShotVal == 0x0) {
                oldval = Resource.getString("OLD_SNAPSHOT_STATUS1",
                        "AutoSnapshot: Disabled");
            } else if (oldSnapShotVal == 0x1) {
                oldval = Resource.getString("OLD_SNAPSHOT_STATUS2",
                        "AutoSnapshot: Enabled");
            }
            if (newSnapShotVal == 0x0) {
                newval = Resource.getString("NEW_SNAPSHOT_STATUS1",
                        "AutoSnapshot: Disabled");
            } else if (newSnapShotVal == 0x1) {
                newval = Resource.getString("NEW_SNAPSHOT_STATUS2",
                        "AutoSnapshot: Enabled");
            }
            SnapShotVal = oldval + "@" + newval;
            System.out.println("autoSnapShot::::" + SnapShotVal);
        }
        return SnapShotVal;
    }

    // method to check the auto delete oldest PIT value
    public String getcheckDisableAutoDeleteOldestPIT() {
        byte oldDisableAutoSSVal;
        byte newDisableAutoSSVal;
        // The field is a "disable" flag, so 0 reads as Enabled and 1 reads as Disabled.
        oldDisableAutoSSVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdisableAutoDeleteOldestPIT();
        newDisableAutoSSVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdisableAutoDeleteOldestPIT();
        String oldVal = "";
        String newVal = "";
        String DisableAutoSSVal = "";
        if (oldDisableAutoSSVal != newDisableAutoSSVal) {
            if (oldDisableAutoSSVal == 0x0) {
                // This label is a fixed literal rather than a Resource lookup, so it is not
                // localized, unlike the other three labels in this method.
                oldVal = "AutoDeleteOldestPIT: Enabled";
            } else if (oldDisableAutoSSVal == 0x1) {
                oldVal = Resource.getString("OLD_PIT_STATUS2",
                        "AutoDeleteOldestPIT: Disabled");
            }
            if (newDisableAutoSSVal == 0x0) {
                newVal = Resource.getString("NEW_PIT_STATUS1",
                        "AutoDeleteOldestPIT: Enabled");
            } else if (newDisableAutoSSVal == 0x1) {

                newVal = Resource.getString("NEW_PIT_STATUS2",
                        "AutoDeleteOldestPIT: Disabled");
            }
            DisableAutoSSVal = oldVal + "@" + newVal;
            System.out.println("disableAutoSS::::" + DisableAutoSSVal);
        }
        return DisableAutoSSVal;
    }

    // method to check the disk cache policy value
    public String getcheckDiskCachePolicy() {
        char oldDiscCachePolicyVal;
        char newDiscCachePolicyVal;
        oldDiscCachePolicyVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdiskCachePolicy();
        newDiscCachePolicyVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdiskCachePolicy();

        // Unlike the sibling methods, the result is returned from inside the branch, and an
        // unchanged value returns "" directly.
        if (oldDiscCachePolicyVal != newDiscCachePolicyVal) {
            String oldval = "";
            String newval = "";

            // Value 0 maps to "Unchanged" and is rendered as a real label, not as an empty string.
            // Any value above 2 leaves its side as "".
            if (oldDiscCachePolicyVal == 0x0) {
                oldval = Resource.getString("OLD_DISCCACHE_POLICY1",
                        "Disk Cache Policy: Unchanged");
            } else if (oldDiscCachePolicyVal == 0x1) {
                oldval = Resource.getString("OLD_DISCCACHE_POLICY2",
                        "Disk Cache Policy: Enable");
            } else if (oldDiscCachePolicyVal == 0x2) {
                oldval = Resource.getString("OLD_DISCCACHE_POLICY3",
                        "Disk Cache Policy: Disable");
            }

            if (newDiscCachePolicyVal == 0x0) {
                newval = Resource.getString("NEW_DISCCACHE_POLICY1",
                        "Disk Cache Policy: Unchanged");
            } else if (newDiscCachePolicyVal == 0x1) {
                newval = Resource.getString("NEW_DISCCACHE_POLICY2",
                        "Disk Cache Policy: Enable");
            } else if (newDiscCachePolicyVal == 0x2) {
                newval = Resource.getString("NEW_DISCCACHE_POLICY3",
                        "Disk Cache Policy: Disable");
            }

            return oldval + "@" + newval;
        }
        return "";
    }


    // method to check the shared value

    public String getVdAccessState() {
        byte isShared;

        isShared = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getnonShared();
        String DefIOPolicyVal = "";
        // The value compared here is the new property's nonShared field. It is read inline rather
        // than stored in a local.
        if (isShared != this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getnonShared()) {
            String oldval = "";
            String newval = "";

            // Only the previous value is decoded, and the new value is taken to be the other one.
            // Example: previous 0 gives "Shared@Exclusive". If the previous value is neither 0 nor
            // 1, the result is just "@".
            if (isShared == 0) {
                oldval = "Shared";
                newval = "Exclusive";
            } else if (isShared == 1) {
                newval = "Shared";
                oldval = "Exclusive";
            }
            DefIOPolicyVal = oldval + "@" + newval;

        }
        return DefIOPolicyVal;
    }


    // function to check default IO policy value


    public String getcheckDefaultIoPolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultCachePolicy();

        String DefIOPolicyVal = "";

        if (oldDefCachePolicy != newDefCachePolicy) {

            // Only bits 0x20 and 0x40 are kept, so 0x20 and 0x40 are also possible and match
            // neither branch. That side then stays "". Example: 0x7D & 0x60 = 0x60, which reads as
            // Cached IO.
            int oldIOPolicyVal = (oldDefCachePolicy & 0x60);
            int newIOPolicyVal = (newDefCachePolicy & 0x60);

            // The whole byte may differ while these two bits do not. That happens when only the
            // read or write part changed, and then this method returns "" so that only the
            // matching method reports the change.
            if (oldIOPolicyVal != newIOPolicyVal) {

                String oldval = "";
                String newval = "";

                if (oldIOPolicyVal == 0) {
                    oldval = Resource.getString("DIRECT_IO_POLICY",
                            "Default IO Policy: Direct IO");
                } else if (oldIOPolicyVal == 0x60) {
                    oldval = Resource.getString("CACHED_IO_POLICY",
                            "Default IO Policy: Cached IO");
                }

                if (newIOPolicyVal == 0) {
                    newval = Resource.getString("DIRECT_IO_POLICY",
                            "Default IO Policy: Direct IO");
                } else if (newIOPolicyVal == 0x60) {
                    newval = Resource.getString("CACHED_IO_POLICY",
                            "Default IO Policy: Cached IO");
                }

                DefIOPolicyVal = oldval + "@" + newval;

            }
        }
        return DefIOPolicyVal;
    }


    // method to check the write policy used in the event handling logic
    public String getcheckDefaultWriteCachePolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultCachePolicy();

        String DefWriteCachePolicyVal = "";

        if (oldDefCachePolicy != newDefCachePolicy) {
            // write cache policy bits after masking:
            // 0x00 : Write Through
            // 0x01 : Write Back
            // 0x10, 0x11 : Write Back for failed or missing battery

            int oldWriteCachePolicy = (oldDefCachePolicy & 0x11);
            // Only bits 0x01 and 0x10 survive the mask, so the result is always 0x00, 0x01, 0x10
            // or 0x11. Both 0x10 and 0x11 map to the same text. Example: a policy byte 0x75 gives
            // 0x75 & 0x11 = 0x11. Changes in other bits of the byte give an equal masked value and
            // yield "" here.
            int newWriteCachePolicy = (newDefCachePolicy & 0x11);

            if (oldWriteCachePolicy != newWriteCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldWriteCachePolicy == 0) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY1",
                            "Default Write Policy: Write Through");
                } else if (oldWriteCachePolicy == 1) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY2",
                            "Default Write Policy: Write Back");
                } else if (oldWriteCachePolicy == 0x10) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                } else if (oldWriteCachePolicy == 0x11) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                }


                if (newWriteCachePolicy == 0) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY1",
                            "Default Write Policy: Write Through");
                } else if (newWriteCachePolicy == 1) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY2",
                            "Default Write Policy: Write Back");
                } else if (newWriteCachePolicy == 0x10) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                } else if (newWriteCachePolicy == 0x11) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                }

                DefWriteCachePolicyVal = oldval + "@" + newval;

            }
        }
        return DefWriteCachePolicyVal;
    }

    // method to check the default read policy used in event handling
    public String getcheckDefaultReadCachePolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultCachePolicy();
        String DefReadCachePolicyVal = "";

        if (oldDefCachePolicy != newDefCachePolicy) {
            // Bits 0x04 and 0x08 are kept. 0x0C reads as Adaptive and 0x04 as Always. 0x08 matches
            // no branch and leaves its side as "". Example: 0x0D & 0x0C = 0x0C, which reads as
            // Adaptive Read Ahead.
            int oldReadCachePolicy = (oldDefCachePolicy & 0x0C);
            int newReadCachePolicy = (newDefCachePolicy & 0x0C);

            if (oldReadCachePolicy != newReadCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldReadCachePolicy == 0) {
                    oldval = Resource.getString("DEFAULT_READ_POLICY1",
                            "Default Read Policy: No Read Ahead");
                } else if (oldReadCachePolicy == 0x0C) {
                    oldval = Resource.getString("DEFAULT_READ_POLICY2",
                            "Default Read Policy: Adaptive Read Ahead");
                } else if (oldReadCachePolicy == 0x04) {
                    oldval = Resource.getString("DEFAULT_READ_POLICY3",
                            "Default Read Policy: Always Read Ahead");
                }


                if (newReadCachePolicy == 0) {
                    newval = Resource.getString("DEFAULT_READ_POLICY1",
                            "Default Read Policy: No Read Ahead");
                } else if (newReadCachePolicy == 0x0C) {
                    newval = Resource.getString("DEFAULT_READ_POLICY2",
                            "Default Read Policy: Adaptive Read Ahead");
                } else if (newReadCachePolicy == 0x04) {
                    newval = Resource.getString("DEFAULT_READ_POLICY3",
                            "Default Read Policy: Always Read Ahead");
                }
                DefReadCachePolicyVal = oldval + "@" + newval;

            }
        }
        return DefReadCachePolicyVal;
    }


    // method to check the current IO policy used in event handling

    public String getcheckCurrentIoPolicy() {
        System.out.println("inside getcheckCurrentIoPolicy");
        char oldDefCachePolicy;
        char newDefCachePolicy;
        String CurreIOPolicyVal = "";


        // Any exception thrown while reading the property chain is printed and swallowed, so this
        // method then returns "". The sibling getters do not catch, so for them the exception
        // reaches the caller.
        try {
            // This reads the current cache policy rather than the default one, even though the
            // locals carry "Def" names.
            oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentCachePolicy();
            newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentCachePolicy();

            if (oldDefCachePolicy != newDefCachePolicy) {

                // The same 0x60 mask and mapping as the default IO policy are used, but applied to
                // the current cache policy byte. The resource keys used here differ from the ones
                // in getcheckDefaultIoPolicy.
                int oldCurIOPolicyVal = (oldDefCachePolicy & 0x60);
                int newCurIOPolicyVal = (newDefCachePolicy & 0x60);

                if (oldCurIOPolicyVal != newCurIOPolicyVal) {
                    String oldval = "";
                    String newval = "";

                    if (oldCurIOPolicyVal == 0) {
                        oldval = Resource.getString("DEFAULT_IO_POLICY1",
                                "Default IO Policy: Direct IO");
                    } else if (oldCurIOPolicyVal == 0x60) {
                        oldval = Resource.getString("DEFAULT_IO_POLICY2",
                                "Default IO Policy: Cached IO");
                    }


                    if (newCurIOPolicyVal == 0) {
                        newval = Resource.getString("DEFAULT_IO_POLICY1",
                                "Default IO Policy: Direct IO");
                    } else if (newCurIOPolicyVal == 0x60) {
                        newval = Resource.getString("DEFAULT_IO_POLICY2",
                                "Default IO Policy: Cached IO");
                    }

                    CurreIOPolicyVal = oldval + "@" + newval;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CurreIOPolicyVal;
    }


    // method to check current write cache policy
    public String getcheckCurrentWriteCachePolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentCachePolicy();
        String CurreWriteCachePolicyVal = "";
        System.out.println("oldDefCachePolicy==" + (int) oldDefCachePolicy);
        System.out.println("newDefCachePolicy==" + (int) newDefCachePolicy);
        if (oldDefCachePolicy != newDefCachePolicy) {
            // write cache policy bits after masking:
            // 0x00 : Write Through
            // 0x01 : Write Back
            // 0x10, 0x11 : Write Back for failed or missing battery

            System.out.println("BEFORE oldWriteCachePolicy");
            // The same 0x11 mask and four-way mapping as the default write policy are used,
            // applied to the current cache policy byte.
            int oldWriteCachePolicy = (oldDefCachePolicy & 0x11);
            int newWriteCachePolicy = (newDefCachePolicy & 0x11);
            System.out.println("After oldWriteCachePolicy");
            if (oldWriteCachePolicy != newWriteCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldWriteCachePolicy == 0) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY1",
                            "Current Write Policy: Write Through");
                    System.out.println("oldWriteCachePolicy==" + oldWriteCachePolicy);
                } else if (oldWriteCachePolicy == 1) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY2",
                            "Current Write Policy: Write Back");
                } else if (oldWriteCachePolicy == 0x10) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                } else if (oldWriteCachePolicy == 0x11) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                }


                if (newWriteCachePolicy == 0) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY1",
                            "Current Write Policy: Write Through");
                } else if (newWriteCachePolicy == 1) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY2",
                            "Current Write Policy: Write Back");
                } else if (newWriteCachePolicy == 0x10) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                } else if (newWriteCachePolicy == 0x11) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                }

                CurreWriteCachePolicyVal = oldval + "@" + newval;

            }
        }
        return CurreWriteCachePolicyVal;
    }


    // method to check the current read cache policy value

    public String getcheckCurrentReadCachePolicy()

    {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentCachePolicy();
        String CurrentReadCachePolicyVal = "";
        if (oldDefCachePolicy != newDefCachePolicy) {
            // The same 0x0C mask as the default read policy is used, but on the current cache
            // policy byte. Example: 0x05 & 0x0C = 0x04, which reads as Always Read Ahead.
            int oldReadCachePolicy = (oldDefCachePolicy & 0x0C);
            int newReadCachePolicy = (newDefCachePolicy & 0x0C);

            if (oldReadCachePolicy != newReadCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldReadCachePolicy == 0) {
                    oldval = Resource.getString("CURRENT_READ_POLICY1",
                            "Current Read Policy: No Read Ahead");
                } else if (oldReadCachePolicy == 0x0C) {

                    oldval = Resource.getString("CURRENT_READ_POLICY2",
                            "Current Read Policy: Adaptive Read Ahead");
                } else if (oldReadCachePolicy == 0x04) {

                    oldval = Resource.getString("CURRENT_READ_POLICY3",
                            "Current Read Policy: Always Read Ahead");
                }

                if (newReadCachePolicy == 0) {

                    newval = Resource.getString("CURRENT_READ_POLICY1",
                            "Current Read Policy: No Read Ahead");
                } else if (newReadCachePolicy == 0x0C) {

                    newval = Resource.getString("CURRENT_READ_POLICY2",
                            "Current Read Policy: Adaptive Read Ahead");
                } else if (newReadCachePolicy == 0x04) {

                    newval = Resource.getString("CURRENT_READ_POLICY3",
                            "Current Read Policy: Always Read Ahead");
                }
                CurrentReadCachePolicyVal = oldval + "@" + newval;

            }
        }
        return CurrentReadCachePolicyVal;
    }
}
