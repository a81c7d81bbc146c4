package com.obtenex.suspension_trainer.data;

import com.google.gson.Gson;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExercisesCollection;
import com.obtenex.suspension_trainer.data.model.FilterList;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The stand-in backend's computed rules that the app's error paths and paywall rely on. */
public class BackendStandInTest {

    private static final Gson GSON = new Gson();
    private static StandInBackend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInBackend.start(StandInBackend.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T> T call(String method, String path, String bearer, Object body, Class<T> type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
        c.setRequestMethod(method);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) != -1; ) bytes.write(b);
        }
        return GSON.fromJson(bytes.toString("UTF-8"), type);
    }

    private static User emailUser(String email, String password) {
        User user = new User(email);
        user.setPassword(password);
        return user;
    }

    @Test
    public void loginFailsForWrongPasswordAndUnknownEmail() throws Exception {
        call("POST", "/api/v1/users/register", null, emailUser("login@example.org", "secret"), UserResponse.class);

        UserResponse wrong = call("POST", "/api/v1/users/login", null, emailUser("login@example.org", "nope"), UserResponse.class);
        assertEquals(Status.ERROR, wrong.getStatus());
        assertEquals(UserResponse.ErrorType.INVALID_LOGIN, wrong.getErrorType());
        assertNotNull(wrong.getUser());
        assertFalse(wrong.getErrorMessages().isEmpty());

        UserResponse unknown = call("POST", "/api/v1/users/login", null, emailUser("ghost@example.org", "secret"), UserResponse.class);
        assertEquals(Status.ERROR, unknown.getStatus());
        assertEquals(UserResponse.ErrorType.USER_NOT_FOUND, unknown.getErrorType());
        assertNotNull(unknown.getUser());
        assertFalse(unknown.getErrorMessages().isEmpty());

        UserResponse right = call("POST", "/api/v1/users/login", null, emailUser("login@example.org", "secret"), UserResponse.class);
        assertEquals(Status.SUCCESS, right.getStatus());
        assertNotNull(right.getToken().getAccessToken());
    }

    @Test
    public void filterKeepsOnlyExercisesCarryingTheChosenFilters() throws Exception {
        FilterList filters = new FilterList();
        filters.setTrainingProgramId(301);
        filters.setCategoryIds(Collections.singletonList(1));
        filters.setEquipmentIds(Collections.singletonList(32));
        assertEquals(new HashSet<>(Collections.singletonList(1006)), ids(filters));

        filters.setEquipmentIds(Collections.<Integer>emptyList());
        filters.setPeopleIds(Arrays.asList(21));
        assertEquals(new HashSet<>(Arrays.asList(1001, 1002)), ids(filters));
    }

    private static Set<Integer> ids(FilterList filters) throws Exception {
        Set<Integer> ids = new HashSet<>();
        for (Exercise e : call("POST", "/api/v1/exercises/filter", null, filters, ExercisesCollection.class).getExercises()) {
            ids.add(e.getId());
        }
        return ids;
    }

    @Test
    public void subscriptionOnlyAfterPurchaseAndPurchaseStaysWithItsLogin() throws Exception {
        String token = call("POST", "/api/v1/users/register", null, emailUser("buyer@example.org", "pw"), UserResponse.class)
                .getToken().getAccessToken();
        assertEquals(0, call("GET", "/api/v1/users/check_subscription", token, null, UserResponse.class)
                .getUser().getSubscriptionDaysRemaining());

        User purchase = new User();
        purchase.setAndroidPurchaseToken("purchase-token-1");
        purchase.setProduct("suspension_yearly");
        assertEquals(Status.SUCCESS, call("POST", "/api/v1/users/purchase", token, purchase, UserResponse.class).getStatus());
        assertEquals(365, call("POST", "/api/v1/users/check_subscription", token, new User.DeviceIdRequest(null), UserResponse.class)
                .getUser().getSubscriptionDaysRemaining());

        String other = call("POST", "/api/v1/users/register", null, emailUser("other@example.org", "pw"), UserResponse.class)
                .getToken().getAccessToken();
        UserResponse taken = call("POST", "/api/v1/users/purchase", other, purchase, UserResponse.class);
        assertEquals(UserResponse.ErrorType.LOGIN_OTHER, taken.getErrorType());
        assertEquals(0, call("GET", "/api/v1/users/check_subscription", other, null, UserResponse.class)
                .getUser().getSubscriptionDaysRemaining());
    }
}
