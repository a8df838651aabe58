// Stand-in for the app's backend server (not available here): the /tools/other.ashx actions (home counters, news,
// image upload) and /tools/Default.ashx (app edition).
package com.valdaria.dada.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OtherActions {
    static void register(BackendServer s) {
        Store st = s.store();
        s.on("other", "GetPlatDirverAndGoodsCount", r -> {
            // the drivers online now and the orders waiting for a driver
            int online = 0, waiting = 0;
            for (Member m : st.members.values()) {
                if (!m.deleted && "1".equals(m.MemberType) && ("1".equals(m.DDCarStatus) || "2".equals(m.DDCarStatus))) online++;
            }
            for (Goods g : st.goods.goods.values()) if (!g.deleted && g.GoodsStatus == 1) waiting++;
            JsonObject o = new JsonObject();
            o.addProperty("InlineDriverCount", online);
            o.addProperty("InlineGoodsCount", waiting);
            return Reply.ok(o);
        });
        s.on("other", "GetPlatNewsList", r -> {
            // newest first: the home ticker shows [0]
            List<JsonElement> news = new ArrayList<>();
            st.data().getAsJsonArray("News").forEach(news::add);
            news.sort((a, b) -> b.getAsJsonObject().get("CreateTime").getAsString()
                    .compareTo(a.getAsJsonObject().get("CreateTime").getAsString()));
            return Reply.ok(news);
        });
        s.on("other", "UpLoadmg", r -> {
            if (MemberActions.me(st, r) == null) return Reply.fail("请先登录");
            byte[] img;
            try {
                img = MemberActions.image(r);
            } catch (IllegalArgumentException e) {
                return Reply.fail("图片数据错误");
            }
            if (img == null || img.length == 0) return Reply.fail("请选择图片");
            return Reply.okMsg(MemberActions.store(st, r, img), "上传成功");
        });
        s.on("Default", "GetAppsEditionInfo", r -> Reply.ok(st.data().getAsJsonObject("Edition")));
    }
}
