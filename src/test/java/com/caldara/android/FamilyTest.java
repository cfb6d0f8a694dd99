/*
 * Checks MainActivity's family screens against the backend. Static helpers build family state
 * through the API first: a join is sent with the parent's uniqueToken, and the parent answers it
 * with the member's userId. The UI is then driven, and the result is checked on screen and through
 * the members endpoint. The tests cover a parent accepting and removing members, a member leaving,
 * joining by code, and the replies shown when the backend refuses an action or the request fails.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.menu.family.FamilyFragment;
import com.caldara.android.controller.fragments.menu.family.JoinFamilyFragment;
import com.caldara.android.controller.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

public class FamilyTest extends MainTestBase {

    /**
     * This returns the profile reply's data object. join reads uniqueToken from it and answer
     * reads userId.
     */
    private static JsonObject profile(String token) {
        return get("v1/user/profile", token).getAsJsonObject("data");
    }

    /** The user asks to join the family of the parent, as JoinFamilyFragment does. */
    private static void join(String token, String parentToken) {
        post("v1/family/join", new FormBody.Builder()
                .add("familyCode", profile(parentToken).get("uniqueToken").getAsString()).build(), token);
    }

    /**
     * isAccepted is sent as given. The tests pass "2", and members() then reports that member with
     * status 2, while a member who has only joined shows status 1 (see joinFamilyByCode).
     */
    private static void answer(String parentToken, String memberToken, String isAccepted) {
        post("v1/family/acceptance", new FormBody.Builder().add("memberId",
                profile(memberToken).get("userId").getAsString()).add("isAccepted", isAccepted).build(), parentToken);
    }

    /** "phone:status" of each member the backend lists for the user, or "" with no family. */
    private static String members(String token) {
        JsonObject reply = get("v1/family/members", token);
        // A user with no family gets a reply with success false, which maps to "".
        // memberExitsTheFamily relies on this after leaving.
        if (!reply.get("success").getAsBoolean()) return "";
        StringBuilder out = new StringBuilder();
        // Each member becomes "name:status " and the trailing space is trimmed. For example, two
        // members give "0781234567:2 0787654321:1".
        for (JsonElement member : reply.getAsJsonObject("data").getAsJsonArray("members"))
            out.append(member.getAsJsonObject().get("name").getAsString()).append(':')
                    .append(member.getAsJsonObject().get("status").getAsInt()).append(' ');
        return out.toString().trim();
    }

    private MainActivity openFamily(String phone) {
        MainActivity activity = startSignedIn(phone);
        click(activity.findViewById(R.id.navigation_family));
        return activity;
    }

    private static int rows(MainActivity activity) {
        RecyclerView list = shown(activity).getView().findViewById(R.id.rv);
        // A list that has no adapter yet counts as 0 rows, so the waitFor calls keep waiting
        // instead of failing on null.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** As parent: a pending member accepted, another rejected, an accepted one removed. */
    @Test
    public void parentAcceptsRejectsAndRemovesMembers() {
        String parent = newPhone(), kept = newPhone(), pending = newPhone(), rejected = newPhone();
        String parentToken = token(parent);
        join(token(kept), parentToken);
        answer(parentToken, token(kept), "2");
        join(token(pending), parentToken);
        join(token(rejected), parentToken);

        MainActivity activity = openFamily(parent);
        waitForScreen(activity, FamilyFragment.class);
        assertTrue(waitFor(() -> rows(activity) == 3));
        assertTrue(screenText(activity).contains(kept + "\n" + pending + "\n" + rejected));
        // Row 1 is the pending member. The wait needs both the backend's status 2 and the accept
        // tick gone from that row.
        click(listRow(activity, 1).findViewById(R.id.img_correct));
        assertTrue(waitFor(() -> members(parentToken).contains(pending + ":2")
                && listRow(activity, 1).findViewById(R.id.img_correct).getVisibility() != View.VISIBLE));
        assertTrue(toastIs("Done"));
        // Row 2 is the third member, who is still waiting. Deleting it leaves two rows. Then row
        // 0, the accepted kept member, is deleted, so only pending remains with status 2.
        click(listRow(activity, 2).findViewById(R.id.img_delete));
        assertTrue(waitFor(() -> rows(activity) == 2));
        click(listRow(activity, 0).findViewById(R.id.img_delete));
        assertTrue(waitFor(() -> rows(activity) == 1));
        assertEquals(pending + ":2", members(parentToken));
    }

    /** As member: the exit button leaves the family, and the screen turns to joining one. */
    @Test
    public void memberExitsTheFamily() {
        String parent = newPhone(), member = newPhone();
        String parentToken = token(parent), memberToken = token(member);
        join(memberToken, parentToken);
        answer(parentToken, memberToken, "2");

        MainActivity activity = openFamily(member);
        // A member's list has two rows, and the bottom button reads Exit instead of offering to
        // add.
        assertTrue(waitFor(() -> rows(activity) == 2));
        TextView exit = activity.findViewById(R.id.txt_add_new);
        assertEquals("Exit", exit.getText().toString());
        click(exit);
        waitForScreen(activity, JoinFamilyFragment.class);
        // After leaving, the members call reports no family, so members() gives "".
        assertEquals("", members(memberToken));
    }

    /** A user without a family gets the join screen and asks to join by the parent's code. */
    @Test
    public void joinFamilyByCode() {
        String parent = newPhone(), user = newPhone();
        String parentToken = token(parent);
        MainActivity activity = openFamily(user);
        JoinFamilyFragment join = waitForScreen(activity, JoinFamilyFragment.class);
        ((TextView) join.getView().findViewById(R.id.edt_code))
                .setText(profile(parentToken).get("uniqueToken").getAsString());
        click(join.getView().findViewById(R.id.txt_join));
        assertTrue(waitFor(() -> toastIs("Added successfully")));
        // The join is listed with status 1, not 2, because the parent has not answered yet.
        assertEquals(user + ":1", members(parentToken));
    }

    /**
     * Family replies go to the handler of the request's apiType: a refused acceptance or removal
     * shows the backend's message and the list stays (a members reply would have left it). A failed request says so.
     */
    @Test
    public void refusedAcceptanceAndRemovalShowTheirMessage() {
        String parent = newPhone(), gone = newPhone(), pending = newPhone();
        String parentToken = token(parent), goneToken = token(gone), pendingToken = token(pending);
        join(goneToken, parentToken);
        answer(parentToken, goneToken, "2");
        join(pendingToken, parentToken);

        MainActivity activity = openFamily(parent);
        assertTrue(waitFor(() -> rows(activity) == 2));
        // The screen was loaded before these calls. pending is now already accepted, and gone has
        // removed itself with its own token, so the shown rows are stale. The tick answers a
        // member who is no longer waiting, and the delete targets someone no longer in the family.
        answer(parentToken, pendingToken, "2");
        post("v1/family/remove", new FormBody.Builder()
                .add("memberId", profile(goneToken).get("userId").getAsString()).build(), goneToken);

        click(listRow(activity, 1).findViewById(R.id.img_correct));
        assertTrue(waitFor(() -> toastIs("This member is not waiting for an answer")));
        click(listRow(activity, 0).findViewById(R.id.img_delete));
        assertTrue(waitFor(() -> toastIs("No such member in your family")));
        // A refusal shows its message but keeps FamilyFragment instead of switching to the join
        // screen.
        assertTrue(shown(activity) instanceof FamilyFragment);

        // Logging out the app's stored token on the backend makes the next family requests fail,
        // which gives the generic message.
        post("v1/logout", new FormBody.Builder().build(), AppUtils.getUserOAuthToken(context()));
        // The latest toast is cleared so that each "Something went wrong" check cannot match the
        // toast of an earlier step.
        ShadowToast.reset();
        click(listRow(activity, 1).findViewById(R.id.img_correct));
        assertTrue(waitFor(() -> toastIs("Something went wrong")));
        ShadowToast.reset();
        click(listRow(activity, 0).findViewById(R.id.img_delete));
        assertTrue(waitFor(() -> toastIs("Something went wrong")));
    }
}
