package com.rennolix.tjp.activity.web;

import com.rennolix.tjp.base.BaseProjectWebActivity;

/**
 * Web page screen: intent extra "0" is the url, "1" the title (hosted by BaseProjectWebActivity).
 */
public class WebActivity extends BaseProjectWebActivity {
}
