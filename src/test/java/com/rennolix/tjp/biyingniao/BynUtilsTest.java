/*
 * Checks that BynUtils.checkTkl and checkJdUrl each pull out only their own kind of token from
 * mixed text, and give an empty string when it is absent.
 */
package com.rennolix.tjp.biyingniao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BynUtilsTest {

    @Test
    public void sortsClipboardTextIntoTaobaoCommandJdLinkOrPlainText() {
        String taobao = "【淘宝】好物 ￥Ab3dE5fG7hJ￥ 打开手机淘宝";
        assertEquals("￥Ab3dE5fG7hJ￥", BynUtils.checkTkl(taobao));
        assertEquals("", BynUtils.checkJdUrl(taobao));

        String jd = "京东好价https://item.jd.com/100012043978.html快来";
        // The link sits between Chinese text with no spaces around it, and the expected value
        // leaves that text out on both sides.
        assertEquals("https://item.jd.com/100012043978.html", BynUtils.checkJdUrl(jd));
        assertEquals("", BynUtils.checkTkl(jd));

        String plain = "无线蓝牙耳机 降噪";
        assertEquals("", BynUtils.checkTkl(plain));
        assertEquals("", BynUtils.checkJdUrl(plain));
    }
}
