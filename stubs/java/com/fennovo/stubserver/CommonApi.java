// Stand-in for the backend's common/* endpoints: site pages and configs.
package com.fennovo.stubserver;

import com.google.gson.JsonElement;

public class CommonApi {
    public static void install(StubServer server) {
        server.route("POST", "common/page", req -> {
            JsonElement page = req.store.seed.getAsJsonObject("pages").get(req.need("name", "缺少页面名称"));
            return page == null ? StubServer.fail("页面不存在") : StubServer.ok(page);
        });
        server.route("POST", "common/configs", req -> StubServer.ok(req.store.seed.get("configs")));
    }
}
