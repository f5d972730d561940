// Stand-in for the app's backend (package com.norretia.look.playlet), which cannot be had here:
// WeChat login and its token, the device risk check, coin tasks, the account with its VIP account,
// the 7-day sign-in, the daily task counters, the withdraw barrage, cash-out with per-tier limits
// and records, pay products and orders, the invite income and the version config. State is kept per
// user in memory. Orders are never paid here, as the billing stand-in never pays; only tests mark
// one paid (markPaid). Requests carry the user's token in the header "token".
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppBackend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** More accounts than this logged in from one device make it a risk. */
    static final int ACCOUNTS_PER_DEVICE = 3;
    static final int INVITE_AWARD = 1000;
    static final int MAX_AD_VIDEOS = 10;
    /** Episodes watched, episodes unlocked and boxes opened that a day's task award needs. */
    static final int REQUIRED = 10;
    static final int[] SIGN_REWARDS = {100, 200, 300, 400, 500, 600, 1000};

    record Product(String id, String showPrice, boolean cyclePay, String amount, int days) {}

    static final List<Product> PRODUCTS = List.of(
            new Product("vip_month", "19.90", false, "19.90", 30),
            new Product("vip_quarter", "49.90", true, "49.90", 90));
    /** The new member's trial, offered by the player rather than listed. */
    static final Product NEW_MEMBER = new Product("001", "0.99", false, "0.99", 3);

    /** A cash-out tier by its product code: yuan, and how many times a user may take it (-1: no limit). */
    record Tier(double yuan, int limit) {}

    static final Map<Integer, Tier> TIERS = Map.of(1, new Tier(0.3, 1), 9, new Tier(1, 2), 2, new Tier(5, 3),
            10, new Tier(10, 3), 4, new Tier(50, -1), 6, new Tier(100, -1));

    static class Daily {
        final LocalDate date;
        int adVideos, moviesViewed, moviesUnlocked, boxesOpened, movieUnlockAward;
        long dailyAward, movieViewAward, boxAward;

        Daily(LocalDate date) {
            this.date = date;
        }
    }

    record Withdrawal(User user, String amount, double yuan, String createTime, String status) {}

    record Invite(User friend, LocalDateTime time, int award) {}

    static class User {
        final int id;
        final String inviteCode;
        int coin, signedDays, videoNumber;
        boolean bindWx, bindZfb, loginRewardTaken;
        String nick, pic = "";
        LocalDate lastSign;
        LocalDateTime vipUntil;
        Daily daily = new Daily(LocalDate.now());
        final Map<Integer, Integer> cashOuts = new HashMap<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Invite> invites = new ArrayList<>();

        User(int id) {
            this.id = id;
            inviteCode = String.valueOf(100000 + id);
            nick = "用户" + inviteCode;
        }

        String coinRMB() {
            return yuan(coin / 10000.0);
        }

        boolean vip() {
            return vipUntil != null && vipUntil.isAfter(LocalDateTime.now());
        }

        Daily daily() {
            if (!daily.date.equals(LocalDate.now())) daily = new Daily(LocalDate.now());
            return daily;
        }
    }

    record Order(String no, User user, Product product) {}

    private final StandInServer server;
    private final Map<String, User> userByWechat = new HashMap<>();
    private final Map<String, User> userByInviteCode = new HashMap<>();
    private final Map<String, User> userByToken = new HashMap<>();
    private final Map<String, Set<Integer>> accountsByDevice = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<Order> paid = new HashSet<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final JsonObject version;

    AppBackend(StandInServer server) {
        this.server = server;
        try {
            version = JsonParser.parseString(Files.readString(StandInServer.DATA.resolve("app-version.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.endpoint("user/login/wechat", this::login);
        server.endpoint("user/token/check", body -> userByToken.containsKey(String.valueOf(server.header("token"))));
        server.endpoint("user/token", body -> {
            User user = user();
            userByToken.remove(server.header("token"));
            return Map.of("token", token(user));
        });
        server.endpoint("device/risk", body -> accountsByDevice.getOrDefault(text(body, "fid"), Set.of()).size() <= ACCOUNTS_PER_DEVICE);
        server.endpoint("task/done", this::doneTask);
        server.endpoint("user/account", this::account);
        server.endpoint("user/bind/wechat", body -> {
            if (text(body, "code").isEmpty()) throw new StandInServer.Refused(1001, "微信授权失败");
            User user = user();
            user.bindWx = true;
            return Map.of("nick", user.nick, "pic", user.pic);
        });
        server.endpoint("user/bind/alipay", body -> user().bindZfb = true);
        server.endpoint("pay/products", body -> Map.of("productList", PRODUCTS.stream().map(p -> Map.of(
                "id", p.id(), "showPrice", p.showPrice(), "itemRule", Map.of("cyclePay", p.cyclePay()))).toList()));
        server.endpoint("pay/order", this::order);
        server.endpoint("pay/new-member", body -> {
            User user = user();
            return paid.stream().anyMatch(o -> o.user() == user && o.product() == NEW_MEMBER);
        });
        server.endpoint("sign/info", body -> {
            User user = user();
            boolean signed = LocalDate.now().equals(user.lastSign);
            int days = signedInCycle(user);
            return Map.of("day", signed ? days : days + 1, "signed", signed, "dayCount", days);
        });
        server.endpoint("sign", body -> {
            User user = user();
            if (LocalDate.now().equals(user.lastSign)) throw new StandInServer.Refused(4001, "今天已经签到过了");
            user.signedDays = signedInCycle(user) + 1;
            user.lastSign = LocalDate.now();
            int reward = SIGN_REWARDS[user.signedDays - 1];
            user.coin += reward;
            return Map.of("dayCount", user.signedDays, "signReward", Map.of("rewardInt", reward));
        });
        server.endpoint("task/daily", this::dailyTask);
        server.endpoint("barrage", body -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0 && list.size() < number(body, "count", 10); i--) {
                Withdrawal w = withdrawals.get(i);
                list.add(Map.of("nick", w.user().nick, "pic", w.user().pic, "barrageValue", w.yuan()));
            }
            return list;
        });
        server.endpoint("withdraw", this::withdraw);
        server.endpoint("withdraw/limits", body -> {
            User user = user();
            List<Map<String, Integer>> left = new ArrayList<>();
            TIERS.forEach((code, tier) -> {
                if (tier.limit() >= 0) left.add(Map.of("code", code, "count", tier.limit() - user.cashOuts.getOrDefault(code, 0)));
            });
            return Map.of("withdrawalProductNumbers", left);
        });
        server.endpoint("withdraw/records", body -> {
            List<Withdrawal> mine = user().withdrawals;
            int size = number(body, "pageSize", 10), from = (number(body, "pageNum", 1) - 1) * size;
            List<Map<String, String>> page = new ArrayList<>();
            for (int i = mine.size() - 1 - from; i >= 0 && page.size() < size; i--) {
                Withdrawal w = mine.get(i);
                page.add(Map.of("amount", w.amount(), "createTime", w.createTime(), "status", w.status()));
            }
            return page;
        });
        server.endpoint("app/version", body -> {
            JsonObject update = version.deepCopy();
            update.addProperty("downloadUrl", server.baseUrl() + "files/" + update.remove("file").getAsString());
            return Map.of("status", 1, "configValue", update.toString());
        });
        server.endpoint("invite/income", this::inviteIncome);
    }

    /** Marks an order paid, as the payment's notice would: its user's VIP runs its days longer. For tests alone. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (!paid.add(order)) return;
        User user = order.user();
        user.vipUntil = (user.vip() ? user.vipUntil : LocalDateTime.now()).plusDays(order.product().days());
    }

    private Object login(JsonObject body) {
        String code = text(body, "code"), inviteCode = text(body, "inviteCode"), fid = text(body, "fid");
        if (code.isEmpty()) throw new StandInServer.Refused(1001, "微信授权失败");
        String openId = code.split("\\.", 2)[0]; // the code is "<openid>.<random>": the account is its openid
        User user = userByWechat.get(openId);
        if (user == null) {
            User inviter = userByInviteCode.get(inviteCode);
            if (!inviteCode.isEmpty() && inviter == null) throw new StandInServer.Refused(1002, "邀请码无效");
            user = new User(userByWechat.size() + 1);
            userByWechat.put(openId, user);
            userByInviteCode.put(user.inviteCode, user);
            if (inviter != null) {
                inviter.invites.add(new Invite(user, LocalDateTime.now(), INVITE_AWARD));
                inviter.coin += INVITE_AWARD;
            }
        }
        if (!fid.isEmpty()) accountsByDevice.computeIfAbsent(fid, k -> new HashSet<>()).add(user.id);
        return Map.of("token", token(user));
    }

    /**
     * Credits a task by its rewardType. Award claims need the day's counter full and are taken once a
     * day; 1011 and 1012 with checkApp are the player's per-episode rewards instead of claims.
     */
    private Object doneTask(JsonObject body) {
        User user = user();
        Daily day = user.daily();
        boolean fromPlayer = number(body, "checkApp", 0) == 1;
        int award;
        switch (text(body, "rewardType")) {
            case "daily" -> {
                if (day.dailyAward != 0) throw taken();
                award = 100;
                day.dailyAward = award;
            }
            case "1" -> {
                if (user.loginRewardTaken) throw taken();
                award = 500;
                user.loginRewardTaken = true;
            }
            case "1011" -> {
                if (fromPlayer) {
                    award = 10;
                } else {
                    award = claim(day.movieViewAward, day.moviesViewed);
                    day.movieViewAward = award;
                }
            }
            case "1012" -> {
                if (fromPlayer) {
                    award = 50;
                    day.moviesUnlocked++;
                } else {
                    award = claim(day.movieUnlockAward, day.moviesUnlocked);
                    day.movieUnlockAward = award;
                }
            }
            case "1013" -> {
                award = claim(day.boxAward, day.boxesOpened);
                day.boxAward = award;
            }
            case "1014" -> {
                if (day.adVideos >= MAX_AD_VIDEOS) throw new StandInServer.Refused(5002, "今日观看广告次数已用完");
                award = 100;
                day.adVideos++;
            }
            case "1114" -> {
                award = 50;
                day.boxesOpened++;
            }
            case "1116" -> {
                award = 0;
                day.moviesViewed++;
                user.videoNumber++;
            }
            case "1111", "1115" -> award = 100;
            case "1112", "1113" -> award = 20;
            default -> throw new StandInServer.Refused(5000, "未知任务");
        }
        user.coin += award;
        return Map.of("coin", user.coin, "coinRMB", user.coinRMB(), "awardCoin", award);
    }

    private static int claim(long taken, int done) {
        if (taken != 0) throw taken();
        if (done < REQUIRED) throw new StandInServer.Refused(5003, "任务还未完成");
        return 300;
    }

    private static StandInServer.Refused taken() {
        return new StandInServer.Refused(5001, "今日奖励已领取");
    }

    private Object account(JsonObject body) {
        User user = user();
        List<Map<String, Object>> others = new ArrayList<>();
        JsonElement types = body.get("accountTypes");
        if (types != null && types.getAsJsonArray().contains(new JsonPrimitive("VIP"))) {
            others.add(Map.of("accountType", "VIP", "vip", user.vip(),
                    "deadlineTime", user.vipUntil == null ? "" : user.vipUntil.format(TIME)));
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("coin", user.coin);
        account.put("coinRMB", user.coinRMB());
        account.put("bindWx", user.bindWx);
        account.put("isBindZfb", user.bindZfb);
        account.put("nick", user.nick);
        account.put("pic", user.pic);
        account.put("otherAccounts", others);
        return account;
    }

    private Object order(JsonObject body) {
        User user = user();
        String id = body.has("productId") ? text(body, "productId") : text(body, "productCode");
        Product product = NEW_MEMBER.id().equals(id) ? NEW_MEMBER
                : PRODUCTS.stream().filter(p -> p.id().equals(id)).findFirst()
                        .orElseThrow(() -> new StandInServer.Refused(3001, "商品不存在"));
        Order order = new Order("O" + (orders.size() + 1), user, product);
        orders.put(order.no(), order);
        return Map.of("payData", "out_trade_no=" + order.no() + "&product_id=" + product.id()
                + "&total_amount=" + product.amount() + "&pay_type=" + text(body, "payType"));
    }

    private Object dailyTask(JsonObject body) {
        User user = user();
        Daily day = user.daily();
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("videoNumber", user.videoNumber);
        task.put("adVideoNumber", day.adVideos);
        task.put("maxAdVideoNumber", MAX_AD_VIDEOS);
        task.put("dailyAward", day.dailyAward);
        task.put("movieViewAward", day.movieViewAward);
        task.put("movieViewNumber", day.moviesViewed);
        task.put("requireMovieViewNumber", REQUIRED);
        task.put("movieUnlockAward", day.movieUnlockAward);
        task.put("movieUnlockNumber", day.moviesUnlocked);
        task.put("requireMovieUnlockNumber", REQUIRED);
        task.put("boxAllUnlockAward", day.boxAward);
        task.put("boxUnlockNumber", day.boxesOpened);
        task.put("requireBoxUnlockNumber", REQUIRED);
        return task;
    }

    /** A tier costs its yuan at the rate the user's episodes watched give, as the withdraw screen shows. */
    private Object withdraw(JsonObject body) {
        User user = user();
        int code = number(body, "productCode", 0);
        Tier tier = TIERS.get(code);
        if (tier == null) throw new StandInServer.Refused(2000, "提现档位不存在");
        int taken = user.cashOuts.getOrDefault(code, 0);
        if (tier.limit() >= 0 && taken >= tier.limit()) throw new StandInServer.Refused(2001, "该档位提现次数已用完");
        int v = user.videoNumber, coinsPerYuan = v < 100 ? 10000 : v < 200 ? 1000 : v < 500 ? 200 : 100;
        int cost = (int) Math.round(tier.yuan() * coinsPerYuan);
        if (user.coin < cost) throw new StandInServer.Refused(2002, "余额不足");
        user.coin -= cost;
        user.cashOuts.put(code, taken + 1);
        Withdrawal withdrawal = new Withdrawal(user, yuan(tier.yuan()), tier.yuan(),
                LocalDateTime.now().format(TIME), "审核中");
        user.withdrawals.add(withdrawal);
        withdrawals.add(withdrawal);
        return Map.of("amount", withdrawal.amount(), "createTime", withdrawal.createTime(), "status", withdrawal.status());
    }

    private Object inviteIncome(JsonObject body) {
        User user = user();
        List<Map<String, Object>> friends = new ArrayList<>();
        Map<String, Integer> byDay = new LinkedHashMap<>();
        for (int i = user.invites.size() - 1; i >= 0; i--) {
            Invite invite = user.invites.get(i);
            friends.add(Map.of("headImgUrl", invite.friend().pic, "nickName", invite.friend().nick,
                    "inviteTime", invite.time().format(TIME), "awardCoin", invite.award(),
                    "awardCoinRMB", yuan(invite.award() / 10000.0)));
            byDay.merge(invite.time().toLocalDate().toString(), invite.award(), Integer::sum);
        }
        List<Map<String, Object>> days = new ArrayList<>();
        byDay.forEach((day, coin) -> days.add(Map.of("day", day, "totalCoin", coin)));
        return Map.of("inviteCode", user.inviteCode, "inviteUserList", friends, "inviteDayAwardCoinList", days);
    }

    /** The days signed in the running cycle: it breaks when a day is missed and restarts after 7. */
    private static int signedInCycle(User user) {
        LocalDate today = LocalDate.now();
        if (user.lastSign == null) return 0;
        if (user.lastSign.equals(today)) return user.signedDays;
        return user.lastSign.equals(today.minusDays(1)) && user.signedDays < 7 ? user.signedDays : 0;
    }

    static String yuan(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    private String token(User user) {
        String token = UUID.randomUUID().toString();
        userByToken.put(token, user);
        return token;
    }

    private User user() {
        User user = userByToken.get(String.valueOf(server.header("token")));
        if (user == null) throw new StandInServer.Refused(401, "登录已失效，请重新登录");
        return user;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject body, String key, int otherwise) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsNumber().intValue();
    }
}
