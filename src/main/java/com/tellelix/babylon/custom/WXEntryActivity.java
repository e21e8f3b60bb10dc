/*
 * Inherits all behaviour from WXEntryCallbackActivity and adds nothing of its own.
 */
package com.tellelix.babylon.custom;

import com.tool.socialtools.activity.WXEntryCallbackActivity;

public class WXEntryActivity extends WXEntryCallbackActivity {

}
