/*
 * Posts an Alipay withdrawal through the stub API, signs in, and checks that the income list shows
 * it above the seeded incomes, newest first. It also checks that loading past the end shows the
 * end toast while keeping the rows. A user with no records sees the empty-list text.
 */
package com.norvilix.nicestore.income;

import com.norvilix.nicestore.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IncomeActivityTest extends AppTest {

    @Test
    public void incomesAndWithdrawalsAreListedNewestFirstThenTheEnd() throws Exception {
        // The withdrawal is posted as this phone before login, so it is that user's newest entry.
        post("/api/front/v1.2/user/withdrawDeposit", "amount=30&alipayNo=13800000001", "13800000001");
        login("13800000001");
        IncomeActivity income = start(IncomeActivity.class);
        // Pattern for each row's time line: a date, a space, hours and minutes, then a newline.
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n";
        // (?s) lets .* cross newlines, so anything before the heading is skipped. The + signs are
        // escaped because they are regex metacharacters.
        assertTrue(texts(income), texts(income).matches("(?s).*收益明细\n支付宝提现\n" + time + "-30.00\n订单返利\n" + time
                + "\\+5.98\n好友小红注册奖励\n" + time + "\\+2.00\n订单返利\n" + time + "\\+10.78\n"));

        income.onLoadMore(); // as XRecyclerView calls it at the list's end
        settle();
        // The next page holds nothing, so the end toast shows and the earlier rows remain on
        // screen.
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(income).contains("+10.78"));

        login("13800000003");
        assertTrue(texts(start(IncomeActivity.class)).contains("暂无收益记录"));
    }
}
