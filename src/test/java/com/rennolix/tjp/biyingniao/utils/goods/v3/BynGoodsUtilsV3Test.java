/*
 * Calls the BynTaoBaoGoodsUtilsV3 and BynPddGoodsUtilsV3 singletons against StubServer and decodes
 * each Reply's data with Gson. Each request answers through its own Reply, and the test blocks on
 * it with await(), so several calls can go out back to back and be read later. The tests cover
 * keyword search filtered by platform and title, paging of similar goods, overlapping requests on
 * one helper, category results in ascending price, and a detail lookup that works on one helper
 * and fails on the other with the server's message.
 */
package com.rennolix.tjp.biyingniao.utils.goods.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.StubServer.Reply;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The goods helpers against the stand-in server: search, paging, sort and detail. */
@RunWith(RobolectricTestRunner.class)
public class BynGoodsUtilsV3Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StubServer.stop();
    }

    private List<BynGoodsModelV3> goods(Reply reply) throws InterruptedException {
        // await() blocks until the helper answers; data holds JSON text, which is decoded as
        // BynGoodsDataV3 and reduced to its goods list.
        return gson.fromJson(reply.await().data, BynGoodsDataV3.class).getData();
    }

    @Test
    public void keywordSearchReturnsOnlyGoodsOfThePlatformWhoseTitleHoldsTheWord() throws Exception {
        Reply tb = new Reply();
        BynTaoBaoGoodsUtilsV3.getInstance(context).getGoodsByKeyWord(1, "耳机", "", tb);
        List<BynGoodsModelV3> found = goods(tb);
        // Exactly one Taobao match, item 610003, is expected for this keyword.
        assertEquals(1, found.size());
        assertEquals("610003", found.get(0).getItem_id());

        Reply pdd = new Reply();
        BynPddGoodsUtilsV3.getInstance(context).getGoodsByKeyWord(1, "T恤", "", pdd);
        found = goods(pdd);
        assertFalse(found.isEmpty());
        // Every Pdd result must have platform id 2 and the keyword in its title; the non-empty
        // check above keeps this loop from passing with nothing to check.
        for (BynGoodsModelV3 g : found) {
            assertEquals(2, g.getPlatform_id());
            assertTrue(g.getTitle().contains("T恤"));
        }
    }

    @Test
    public void pageTwoFollowsPageOne() throws Exception {
        Reply[] pages = {new Reply(), new Reply(), new Reply()};
        List<?>[] found = new List<?>[3];
        for (int i = 0; i < 3; i++) {
            // Only the page number changes, 1 to 3, and each page is awaited before the next is
            // sent; pages 1 and 2 should each hold a different single item and page 3 none.
            BynTaoBaoGoodsUtilsV3.getInstance(context).getGoodsSimilar("610001", i + 1, 1, pages[i]);
            found[i] = goods(pages[i]);
        }
        assertEquals(1, found[0].size());
        assertEquals(1, found[1].size());
        assertNotEquals(((BynGoodsModelV3) found[0].get(0)).getItem_id(), ((BynGoodsModelV3) found[1].get(0)).getItem_id());
        assertTrue(found[2].isEmpty());
    }

    @Test
    public void overlappingRequestsEachAnswerTheirOwnCaller() throws Exception {
        Reply search = new Reply(), similar = new Reply();
        // Both requests go out on the same singleton before either is awaited, so each Reply must
        // get the answer to its own request, not whichever comes back last.
        BynTaoBaoGoodsUtilsV3.getInstance(context).getGoodsByKeyWord(1, "耳机", "", search);
        BynTaoBaoGoodsUtilsV3.getInstance(context).getGoodsSimilar("610001", 1, 1, similar);
        assertEquals("610003", goods(search).get(0).getItem_id());
        assertEquals(1, goods(similar).size());

        Reply list = new Reply(), detail = new Reply();
        BynPddGoodsUtilsV3.getInstance(context).getGoodsByKeyWord(1, "T恤", "", list);
        // The Pdd helper is asked for an id that the Taobao detail test finds, and a failure is
        // expected, while the list request sent just before on the same instance must still get
        // its goods.
        BynPddGoodsUtilsV3.getInstance(context).getGoodsDetailById("610003", 0, "", detail);
        assertEquals("商品不存在", detail.await().failure);
        assertFalse(goods(list).isEmpty());
    }

    @Test
    public void categoryGoodsComeSortedByPrice() throws Exception {
        Reply reply = new Reply();
        // Prices are strings parsed as doubles and compared in pairs with <=, so equal neighbours
        // still pass.
        BynTaoBaoGoodsUtilsV3.getInstance(context).getGoodsByCategoryId(1, 2, "discount_price_asc", reply);
        List<BynGoodsModelV3> found = goods(reply);
        assertEquals(4, found.size());
        for (int i = 1; i < found.size(); i++) {
            assertTrue(Double.parseDouble(found.get(i - 1).getDiscount_price()) <= Double.parseDouble(found.get(i).getDiscount_price()));
        }
    }

    @Test
    public void detailIsFoundByIdAndAnUnknownIdFailsWithTheServersMessage() throws Exception {
        Reply reply = new Reply();
        BynTaoBaoGoodsUtilsV3.getInstance(context).getGoodsDetailById("610003", 0, "", reply);
        // The detail answer decodes straight into BynTBGoodsDetailModelV3, with no list wrapper as
        // in goods().
        BynTBGoodsDetailModelV3 detail = gson.fromJson(reply.await().data, BynTBGoodsDetailModelV3.class);
        assertEquals("蓝牙耳机 降噪 长续航", detail.getTitle());
        assertEquals("￥Tjp610003￥", detail.getTkl());

        Reply unknown = new Reply();
        // The same id on the Pdd helper fails, and the expected text is the message carried in the
        // server's reply.
        BynPddGoodsUtilsV3.getInstance(context).getGoodsDetailById("610003", 0, "", unknown);
        assertEquals("商品不存在", unknown.await().failure);
    }
}
