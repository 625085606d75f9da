/*
 * Supplies BaseFeedbackActivity with its layout, its validation rule and the JSON form to send.
 * The form always carries content and email. The contact field goes under qq or under facebook,
 * depending on two inherited switches.
 */
package com.common.activity;

import com.wedobest.dl.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseFeedbackActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.view_common_feedback;
    }
    @Override
    protected boolean checkInput() {
        // && short-circuits, so the contact is checked only after the content check passes.
        return checkContent() && checkContact(false);
    }

    @Override
    protected JSONObject buildFeedbackForm() {
        JSONObject postForm = new JSONObject();
        String content = contentEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String contact = contactEdit.getText().toString();
        try {
            postForm.put("content", content);
            postForm.put("email", email);
            // qq is used unless QQ contact is off and Facebook contact is on. For example,
            // useQqContact false with Facebook enabled gives the key facebook.
            if(useQqContact() || !isFacebookContactEnabled()){
                postForm.put("qq", contact);
            }else{
                postForm.put("facebook",contact);
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            e.printStackTrace();
        }

        return postForm;
    }
}
