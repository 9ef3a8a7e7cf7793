package com.rennolix.tjp.activity.college;

import com.rennolix.tjp.base.BaseProjectWebActivity;

/**
 * One article's web page. Extras as in BaseProjectWebActivity: "0" url, "1" title.
 */
public class EssayInfoActivity extends BaseProjectWebActivity {
}
