/*
 * Builds a full-screen white billing dialog in code, with no layout XML, and picks one of two
 * arrangements from the current orientation. onCreate first scales the margin fields by the screen
 * density and reads the dialog type from the intent to choose the message. Only then does it call
 * the builder methods, which all read those scaled margins. Portrait stacks the header, message
 * and button row vertically; landscape puts the message on the left and a header column holding
 * the images and button row on the right. Destroying the activity always ends the billing flow
 * through BillingManager.
 */
package cn.telvebex.gamebilling.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.flow.BillingManager;
import cn.telvebex.gamebilling.view.AssetImage;
import cn.telvebex.gamebilling.view.ScreenScale;
import cn.telvebex.sdk.util.CommonUtil;
import cn.telvebex.sdk.util.StringResources;

public class GameDialogActivity extends Activity {

    /**
     * Dialog text; it is only set for dialog type 1, and for any other type it stays null when
     * handed to the message view.
     */
    private String message;
    /**
     * Unscaled until onCreate multiplies it by the screen density; it is used for the frame
     * padding, the button row margins and the message margins.
     */
    private int margin = 5;
    /**
     * Left gap placed before the second button, scaled the same way as margin.
     */
    private int buttonMargin = 20;
    /**
     * Value of the DIALOG_TYPE extra, or 0 when the extra is absent.
     */
    private int dialogType = 0;

    /**
     * Both button fields are reassigned on every buildButtonRow call, so they always refer to the
     * row built last.
     */
    private Button sureButton;
    private Button clearButton;

    /**
     * Creates a centered horizontal row with the confirm button and a clear button that starts as
     * GONE, so by default only one button shows. Only clearButton gets the buttonMargin left gap;
     * sureButton is added without explicit params and takes the row's defaults. Each call makes
     * new buttons, and each orientation path in onCreate builds at most one row.
     */
    private LinearLayout buildButtonRow() {
        LinearLayout buttonLayout = new LinearLayout(this);
        LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLP.gravity = Gravity.CENTER;
        // Weight 0 keeps the row at its wrapped height, so it does not compete with the weighted
        // message area for leftover space.
        buttonLP.weight = 0;
        buttonLP.setMargins(margin, margin, margin, margin);
        buttonLayout.setLayoutParams(buttonLP);
        buttonLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonWidth.setMargins(buttonMargin, 0, 0, 0);

        sureButton = new Button(this);
        sureButton.setText(StringResources.getString("gc_billing_dialog_sure_space"));
        sureButton.setOnClickListener(new SureClickListener(this));

        clearButton = new Button(this);
        clearButton.setText(StringResources.getString("gc_billing_dialog_clear_space"));
        clearButton.setLayoutParams(buttonWidth);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearClickListener(this));

        buttonLayout.addView(sureButton);
        buttonLayout.addView(clearButton);
        return buttonLayout;
    }

    /**
     * Wraps the message in black 18sp text with 10 px of extra line spacing. The margins are the
     * scaled margin on the top and left sides and 0 on the right and bottom.
     */
    private TextView buildMessageView(String msg) {
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(margin, margin, 0, 0);
        TextView messageView = new TextView(this);
        messageView.setLayoutParams(messageParams);
        messageView.setText(msg);
        // 字间距,行间距
        messageView.setLineSpacing(10f, 1f);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageView.setTextColor(Color.BLACK);
        return messageView;
    }

    /**
     * Returns a vertical header with the logo and title side by side and a divider image below
     * them. All three images are loaded before any view is added, so if any load throws, the
     * exception is only printed and an empty header is returned.
     */
    private LinearLayout buildPortraitHeader() {
        LinearLayout.LayoutParams eleWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(eleWidth);

        LinearLayout logoLayout = new LinearLayout(this);
        // 与外层布局共用同一个 LayoutParams
        eleWidth.setMargins(0, margin, 0, margin);
        logoLayout.setLayoutParams(eleWidth);
        logoLayout.setGravity(Gravity.CENTER);

        try {
            AssetImage logoImg = AssetImage.load(this, "/OpeningAnimation/g_logo_cmcc.png");
            AssetImage titleImg = AssetImage.load(this, "/OpeningAnimation/g_cmcc_title.png");
            AssetImage breakImg = AssetImage.load(this, "/OpeningAnimation/g_divider.png");
            ImageView logoView = new ImageView(this);
            logoView.setImageBitmap(logoImg.getBitmap());
            ImageView titleView = new ImageView(this);
            titleView.setImageBitmap(titleImg.getBitmap());
            ImageView breakView = new ImageView(this);
            breakView.setImageBitmap(breakImg.getBitmap());
            logoLayout.addView(logoView);
            logoLayout.addView(titleView);

            headerLayout.addView(logoLayout);
            headerLayout.addView(breakView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerLayout;
    }

    /**
     * Returns a horizontal header: the landscape divider on the left, then a vertical column
     * holding the logo, the title and the button row. The button row is built inside the try after
     * the images load, so a failed load leaves the landscape dialog without buttons, and back is
     * then the only way to close it.
     */
    private LinearLayout buildLandscapeHeader() {
        LinearLayout.LayoutParams eleWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setLayoutParams(eleWidth);
        headerLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams logoWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout logoLayout = new LinearLayout(this);
        logoLayout.setOrientation(LinearLayout.VERTICAL);
        logoLayout.setLayoutParams(logoWidth);
        logoLayout.setGravity(Gravity.CENTER);

        try {
            AssetImage logoImg = AssetImage.load(this, "/OpeningAnimation/g_logo_cmcc.png");
            AssetImage titleImg = AssetImage.load(this, "/OpeningAnimation/g_cmcc_title.png");
            AssetImage breakImg = AssetImage.load(this, "/OpeningAnimation/g_divider_land.png");
            ImageView logoView = new ImageView(this);
            logoView.setImageBitmap(logoImg.getBitmap());
            ImageView titleView = new ImageView(this);
            titleView.setImageBitmap(titleImg.getBitmap());
            ImageView breakView = new ImageView(this);
            breakView.setImageBitmap(breakImg.getBitmap());
            logoLayout.addView(logoView);
            logoLayout.addView(titleView);

            logoLayout.addView(buildButtonRow());
            headerLayout.addView(breakView);
            headerLayout.addView(logoLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = StringResources.getString("gc_billing_title");
        setTitle(title);

        // Runs before any builder, so every view gets the scaled values. If the density is
        // fractional, the compound assignment truncates the product to int: at 1.5, margin 5
        // becomes 7 and buttonMargin 20 becomes 30.
        margin *= ScreenScale.density;
        buttonMargin *= ScreenScale.density;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which, like any value other than 1, leaves message null.
            dialogType = intent.getIntExtra("DIALOG_TYPE", 0);
            if (dialogType == 1) {
                // The network-error template gets the game name filled in as its single argument.
                message = CommonUtil.format(StringResources.getTemplate("gc_billing_error_network"), new String[]{BillingManager.getGameName()});
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: a horizontal frame (the LinearLayout default) in which the message column
            // has weight 1 and takes all the width the header column leaves over.
            LinearLayout frameLayout = new LinearLayout(this);
            LinearLayout.LayoutParams frameLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            frameLayout.setLayoutParams(frameLP);
            frameLayout.setBackgroundColor(Color.WHITE);
            frameLayout.setPadding(margin, 0, margin, 0);
            frameLayout.setGravity(Gravity.CENTER);

            LinearLayout bodyWrapView = new LinearLayout(this);
            LinearLayout.LayoutParams bodyWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            bodyWrapParams.weight = 1;
            bodyWrapView.setLayoutParams(bodyWrapParams);
            bodyWrapView.setOrientation(LinearLayout.VERTICAL);
            bodyWrapView.setGravity(Gravity.CENTER_VERTICAL);
            bodyWrapView.addView(buildMessageView(message));

            LinearLayout headerLayout = new LinearLayout(this);
            LinearLayout.LayoutParams headerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            headerLayout.setLayoutParams(headerLP);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setGravity(Gravity.CENTER_VERTICAL);

            headerLayout.addView(buildLandscapeHeader());

            frameLayout.addView(bodyWrapView);
            frameLayout.addView(headerLayout);
            setContentView(frameLayout);
        } else {
            // Portrait: a vertical frame with the header on top, the message wrapper weighted to
            // fill the remaining height, and the button row below it.
            LinearLayout frameLayout = new LinearLayout(this);
            LinearLayout.LayoutParams frameLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            frameLayout.setLayoutParams(frameLP);
            frameLayout.setBackgroundColor(Color.WHITE);
            frameLayout.setOrientation(LinearLayout.VERTICAL);
            frameLayout.setPadding(margin, 0, margin, 0);

            frameLayout.addView(buildPortraitHeader());

            LinearLayout infoWrapView = new LinearLayout(this);
            LinearLayout.LayoutParams infoWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoWrapParams.weight = 1;
            infoWrapView.setLayoutParams(infoWrapParams);
            infoWrapView.addView(buildMessageView(message));
            frameLayout.addView(infoWrapView);
            frameLayout.addView(buildButtonRow());
            setContentView(frameLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs however the activity ends, whether by the back key, a finish call or the system, so
        // the billing flow ends whenever this dialog goes away.
        BillingManager.finishFlow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, but the event is still passed to super, so it is not
        // reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
