/*
 * Shows seven metric slots, positions 0 to 6, each a label plus a value text. MetricSwitchUtils
 * maps positions to metric types, and getValueForType formats each type from DataSingleton's
 * DisplayValues. The host activity pushes updates through the IViewChange callbacks, either by
 * view id or by a type's current position. Tapping a slot records positionSelected and opens
 * ChangeMetricDialogFragment; a Metric event arriving on the Otto bus then reaches applyChange,
 * which exchanges two slots' types. The fragment also runs a GPS status banner, temperature and
 * elevation tooltips behind a dismissing overlay, and a pulsing speed value during auto-pause.
 */
package com.rennetix.bikemonitor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.databinding.FragmentMainDisplayBinding;
import com.rennetix.interfaces.IViewChange;
import com.rennetix.models.DisplayValues;
import com.rennetix.pro.ChangeMetricDialogFragment;
import com.rennetix.pro.Theme;
import com.rennetix.pro.models.Metric;
import com.rennetix.utils.AnimationUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricSwitchUtils;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.UIUtils;
import com.rennetix.utils.Utils;
import com.rennetix.widgets.AutoResizeTextView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.util.Locale;

public class MainDisplayFragment extends BaseFragment implements IViewChange, View.OnClickListener {

    /**
     * Holds the latest count animation on a value text. pauseRecording and cancelAnimation cancel
     * it before starting a new one, and each animateValue call replaces it.
     */
    public ValueAnimator speedAnimator;

    /**
     * Value texts, one per slot. The digit in each name is the slot position used by the position
     * switches further down.
     */
    @Bind(R.id.txtPosition0)
    AutoResizeTextView txtPosition0;

    @Bind(R.id.txtPosition1)
    AutoResizeTextView txtPosition1;

    @Bind(R.id.txtPosition2)
    AutoResizeTextView txtPosition2;

    @Bind(R.id.txtPosition3)
    AutoResizeTextView txtPosition3;

    @Bind(R.id.txtPosition4)
    AutoResizeTextView txtPosition4;

    @Bind(R.id.txtPosition5)
    AutoResizeTextView txtPosition5;

    @Bind(R.id.txtPosition6)
    AutoResizeTextView txtPosition6;

    /**
     * Label texts, one per slot, filled by setLabelName with the label of the slot's type. The
     * label holding elevation may also carry an info icon and a click listener.
     */
    @Bind(R.id.lblPosition0)
    TextView lblPosition0;

    @Bind(R.id.lblPosition1)
    TextView lblPosition1;

    @Bind(R.id.lblPosition2)
    TextView lblPosition2;

    @Bind(R.id.lblPosition3)
    TextView lblPosition3;

    @Bind(R.id.lblPosition4)
    TextView lblPosition4;

    @Bind(R.id.lblPosition5)
    TextView lblPosition5;

    @Bind(R.id.lblPosition6)
    TextView lblPosition6;

    /**
     * Clickable slot containers. Positions 2 and 5 use relHeartRate and relElevation instead, as
     * both onClick and getParentView map them.
     */
    @Bind(R.id.relPosition0)
    RelativeLayout relPosition0;

    @Bind(R.id.relPosition1)
    RelativeLayout relPosition1;

    @Bind(R.id.relPosition3)
    RelativeLayout relPosition3;

    @Bind(R.id.relPosition4)
    RelativeLayout relPosition4;

    @Bind(R.id.relPosition6)
    RelativeLayout relPosition6;

    @Bind(R.id.relHeartRate)
    RelativeLayout relHeartRate;

    @Bind(R.id.relElevation)
    RelativeLayout relElevation;

    /**
     * Replaces the temperature value text after onTemperatureError. applyChange moves it into
     * whichever container holds temperature.
     */
    @Bind(R.id.imgTemperatureError)
    ImageView imgTemperatureError;

    /**
     * Status banner: gray while acquiring a location, orange for a weak signal, green for a good
     * one.
     */
    @Bind(R.id.txtGpsSignal)
    TextView txtGpsSignal;

    @Bind(R.id.viewVerticalLine)
    View viewVerticalLine;

    /**
     * Faded in behind an open tooltip. A tap on it dismisses all tooltips, and the tooltip
     * listener fades it out on every dismissal.
     */
    @Bind(R.id.viewOverlay)
    View viewOverlay;

    /**
     * Root container passed to every ToolTip.Builder.
     */
    @Bind(R.id.relRoot)
    RelativeLayout relRoot;

    private Bus bus;
    /**
     * True while the green banner is waiting to be hidden. lowGpsSignal and hideGPSSignalUI clear
     * it, which makes the delayed hide in goodGpsSignal do nothing.
     */
    private boolean shouldCancelLowGpsLabel = false;
    /**
     * Keeps the speed alpha pulse running; it is checked at the end of each half of the pulse.
     */
    private boolean animating;
    /**
     * Slot that receives the next metric change, 0 to 6. setupCadenceAndHeartRateLabels sets it to
     * 0 during onCreateView, and onClick sets it on every slot tap.
     */
    private int positionSelected = -1;

    /**
     * Created in onCreateView. Every tooltip show and dismissal goes through it.
     */
    private ToolTipsManager toolTipsManager;

    /**
     * Root of the inflated binding. All lookups by view id in the callbacks go through it.
     */
    private View view;

    /**
     * Within this class only applyChange writes and reads it. It holds the type that
     * positionSelected showed before the latest change.
     */
    int type;

    /**
     * Each flag records whether its tooltip is open, so a second tap on the same anchor closes it.
     * An overlay tap clears both flags.
     */
    private boolean isTemperatureTooltipVisible;
    private boolean isElevationTooltipVisible;

    /**
     * Inflates through data binding so the layout can read Theme, then binds the view fields on
     * the binding's root. Binding must come before initFonts, initUI and the listener setup,
     * because all of them dereference those fields. Registering on the bus here lets Metric events
     * reach metricChanged until onDestroy unregisters.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final FragmentMainDisplayBinding binding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_main_display, container, false);

        view = binding.getRoot();

        binding.setTheme(Theme.get());

        ButterKnife.bind(this, view);

        bus = RenneTix.bus;
        bus.register(this);

        initFonts();
        initUI();
        // Fades every slot in over 1000 ms, after a 500 ms delay.
        animateFadeIn(1000, 500);

        // The fragment handles slot taps itself in onClick; these seven containers are the seven
        // positions.
        relPosition0.setOnClickListener(this);
        relPosition1.setOnClickListener(this);
        relHeartRate.setOnClickListener(this);
        relPosition3.setOnClickListener(this);
        relPosition4.setOnClickListener(this);
        relElevation.setOnClickListener(this);
        relPosition6.setOnClickListener(this);

        relPosition0.setBackgroundResource(Theme.get().highlightDrawable);
        relPosition1.setBackgroundResource(Theme.get().highlightDrawable);
        relHeartRate.setBackgroundResource(Theme.get().highlightDrawable);
        relPosition3.setBackgroundResource(Theme.get().highlightDrawable);
        relPosition4.setBackgroundResource(Theme.get().highlightDrawable);
        relElevation.setBackgroundResource(Theme.get().highlightDrawable);
        relPosition6.setBackgroundResource(Theme.get().highlightDrawable);

        // Every dismissal reported here, whether byUser or not, fades the overlay out over 500 ms.
        toolTipsManager = new ToolTipsManager(new ToolTipsManager.TipListener() {
            @Override
            public void onTipDismissed(View view, int anchorViewId, boolean byUser) {
                UIUtils.animateHide(viewOverlay, 500);
            }
        });

        // Adds the info icon to the elevation label when there is no barometer or no network.
        checkShowElevationInfoIcon();

        // Moves temperature into slot 0 through applyChange(0); see
        // setupCadenceAndHeartRateLabels.
        setupCadenceAndHeartRateLabels();

        return view;
    }

    /**
     * Maps the tapped container to its position, in the same order as getParentView, so
     * relHeartRate is 2 and relElevation is 5. An unknown id leaves positionSelected unchanged but
     * still opens the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relPosition0:
                positionSelected = 0;
                break;
            case R.id.relPosition1:
                positionSelected = 1;
                break;
            case R.id.relHeartRate:
                positionSelected = 2;
                break;
            case R.id.relPosition3:
                positionSelected = 3;
                break;
            case R.id.relPosition4:
                positionSelected = 4;
                break;
            case R.id.relElevation:
                positionSelected = 5;
                break;
            case R.id.relPosition6:
                positionSelected = 6;
                break;
            default:
                break;
        }
        showControls();
    }

    /**
     * Posted to the UI thread. The type is resolved to a view id through MetricSwitchUtils, and an
     * id of -1 means the type has no view, so nothing is set.
     */
    @Override
    public void textChangedType(final int type, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int id = MetricSwitchUtils.get().getIdForType(type);
                if (id != -1) {
                    TextView textView = (TextView) view.findViewById(id);
                    textView.setText(value);
                }
            }
        });
    }

    /**
     * Each call starts its own fade chain.
     */
    @Override
    public void startAnimatingSpeedAutoPause() {
        animating = true;
        fadeOutSpeed();
    }

    /**
     * The extra fadeInSpeed animates the speed text from 0.3 back to 1 over 500 ms. Because the
     * flag is now cleared, it ends at alpha 1 instead of continuing the pulse.
     */
    @Override
    public void clearAnimatingSpeedAutoPause() {
        animating = false;
        fadeInSpeed();
    }

    /**
     * Posted to the UI thread. The isAdded check skips updates that arrive after the fragment is
     * detached. The id must name a TextView inside view.
     */
    @Override
    public void textChanged(final int id, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    TextView textView = (TextView) view.findViewById(id);
                    textView.setText(value);
                }
            }
        });
    }

    /**
     * Posted to the UI thread like textChanged. The id must resolve to a TextView inside view.
     */
    @Override
    public void textColorChanged(final int id, final int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView = (TextView) view.findViewById(id);
                textView.setTextColor(color);
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike the text callbacks. The found view is cast to
     * SwitchCompat, so the id must name one in this layout.
     */
    @Override
    public void switchChanged(final int id, boolean value) {
        SwitchCompat sw;
        sw = (SwitchCompat) view.findViewById(id);
        sw.setChecked(value);
    }

    /**
     * Finds the slot holding type 0 (temperature, as getValueForType shows) and swaps its value
     * text for the error icon. When temperature has no slot, the lookup returns null and nothing
     * changes. applyChange has already placed the icon in that slot's container.
     */
    @Override
    public void onTemperatureError() {
        int position = MetricSwitchUtils.get().getPositionForType(0);

        TextView textView = getTextViewAtPosition(position);

        if (null != textView) {
            textView.setVisibility(View.GONE);

            imgTemperatureError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An id of -1 means the metric has no view, and nothing is animated. Otherwise the new
     * animator is kept in speedAnimator so that pauseRecording and cancelAnimation can stop it.
     */
    @Override
    public void animateValue(int id, float currentValue, float lastValue) {
        if (id != -1) {
            speedAnimator = AnimationUtils.startCountAnimation(currentValue, lastValue, (TextView)
                    view.findViewById(id));
        }
    }

    /**
     * Overload for a text view that is already resolved; a null view is skipped.
     */
    public void animateValue(TextView tv, float currentValue, float lastValue) {
        if (null != tv) {
            speedAnimator = AnimationUtils.startCountAnimation(currentValue, lastValue, tv);
        }
    }

    /**
     * Re-runs the slot-0 temperature placement whenever the sensors change.
     */
    @Override
    public void sensorsChanged() {
        setupCadenceAndHeartRateLabels();
    }

    /**
     * Sets every slot to its type's default text, as initUI does, and leaves labels, padding and
     * icons as they are.
     */
    @Override
    public void resetDisplayValues() {
        txtPosition0.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(0)));
        txtPosition1.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(1)));
        txtPosition2.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(2)));
        txtPosition3.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(3)));
        txtPosition4.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(4)));
        txtPosition5.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(5)));
        txtPosition6.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils
                .get().getTypeForPosition(6)));

        // Also stops the auto-pause pulse on the speed slot and brings its alpha back to 1.
        if (animating) {
            clearAnimatingSpeedAutoPause();
        }
    }

    /**
     * Registers this fragment as the activity's IViewChange target. The cast requires the host to
     * be a MainActivity.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setViewChange(this);
    }

    /**
     * On a fresh start that has stored display values, reloads every slot from them. It also
     * cancels any speed animation; passing false starts no new one.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (null != activity && activity.isFreshStart() && DataSingleton.get().getDisplayValues()
                != null) {
            loadCorrectValues();
            pauseRecording(false);
        }
    }

    /**
     * Fills each slot through getValueForType. Types with no case there show an empty string.
     */
    private void loadCorrectValues() {
        txtPosition0.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(0)));
        txtPosition1.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(1)));
        txtPosition2.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(2)));
        txtPosition3.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(3)));
        txtPosition4.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(4)));
        txtPosition5.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(5)));
        txtPosition6.setText(getValueForType(MetricSwitchUtils.get().getTypeForPosition(6)));
    }

    /**
     * The null check covers a fragment destroyed before onCreateView assigned bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != bus) {
            bus.unregister(this);
        }
    }

    /**
     * A tap on the temperature icon toggles its tooltip through isTemperatureTooltipVisible. An
     * overlay tap closes everything and resets both flags.
     */
    @OnClick({R.id.viewOverlay, R.id.imgTemperatureError})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imgTemperatureError:
                if (!isTemperatureTooltipVisible) {
                    showTemperatureToolbar();
                    isTemperatureTooltipVisible = true;
                } else {
                    hideToolbars();
                    isTemperatureTooltipVisible = false;
                }
                break;
            case R.id.viewOverlay:
                hideToolbars();
                isTemperatureTooltipVisible = false;
                isElevationTooltipVisible = false;
                break;
        }
    }

    /**
     * Dismisses tooltips on every anchor the show methods use: the temperature icon and all seven
     * labels. All labels are included because elevation can sit at any position.
     */
    @OnClick(R.id.viewOverlay)
    public void hideToolbars() {
        toolTipsManager.findAndDismiss(imgTemperatureError);
        toolTipsManager.findAndDismiss(lblPosition0);
        toolTipsManager.findAndDismiss(lblPosition1);
        toolTipsManager.findAndDismiss(lblPosition2);
        toolTipsManager.findAndDismiss(lblPosition3);
        toolTipsManager.findAndDismiss(lblPosition4);
        toolTipsManager.findAndDismiss(lblPosition5);
        toolTipsManager.findAndDismiss(lblPosition6);
    }

    /**
     * Sets the default texts first. If temperature is shown, it then fixes the temperature text's
     * height to its measured height and applies the temperature padding. Failures in that part are
     * swallowed, so loadCorrectLabels still runs.
     */
    private void initUI() {
        txtPosition0.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(0)));
        txtPosition1.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(1)));
        txtPosition2.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(2)));
        txtPosition3.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(3)));
        txtPosition4.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(4)));
        txtPosition5.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(5)));
        txtPosition6.setText(MetricSwitchUtils.get().getDefaultValueForType(MetricSwitchUtils.get()
                .getTypeForPosition(6)));

        // A position of -1 means temperature is not on screen.
        int positionTemperature = MetricSwitchUtils.get().getPositionForType(0);
        if (positionTemperature != -1) {
            TextView tv = getTextViewAtPosition(positionTemperature);
            if (null != tv) {
                try {
                    tv.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                            .LayoutParams.WRAP_CONTENT);
                    int height = tv.getMeasuredHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
                            .getLayoutParams();
                    params.height = height;
                    tv.setLayoutParams(params);

                    setTemperaturePadding(positionTemperature, getValueForType(0));

                } catch (Exception e) {

                }
            }
        }

        loadCorrectLabels();
    }

    @Override
    public void lowGpsSignal() {
        if (isAdded()) {
            // Remembers whether the green banner was up before clearing the flag, so the branch
            // below restyles it orange. Clearing the flag also cancels the hide that goodGpsSignal
            // scheduled.
            boolean goodBannerShown = shouldCancelLowGpsLabel;
            shouldCancelLowGpsLabel = false;

            // The orange banner is styled when no banner is showing or the green banner is up.
            // Repeated weak-signal calls therefore do not restyle it.
            if (txtGpsSignal.getVisibility() != View.VISIBLE || goodBannerShown) {
                txtGpsSignal.bringToFront();
                txtGpsSignal.setVisibility(View.VISIBLE);

                txtGpsSignal.setBackgroundColor(getResources().getColor(R.color.orange_signal));

                txtGpsSignal.setText(getString(R.string.weak_gps_signal));
            }

            // Starts a count animation with 0 as the current value and the shown number as the
            // last value. Non-numeric text makes parseFloat throw, and then "0.0" is set directly.
            TextView speedTextView = getSpeedTextView();
            if (null != speedTextView) {
                try {
                    float lastValue = Float.parseFloat(speedTextView.getText().toString());
                    animateValue(speedTextView, 0f, lastValue);
                } catch (Exception e) {
                    speedTextView.setText("0.0");
                }
            }
        }
    }

    /**
     * Acts only when no green banner is pending, so repeated good-signal calls do not stack
     * delayed hides. It restyles the text and colour but leaves visibility alone, so a hidden
     * banner stays hidden.
     */
    @Override
    public void goodGpsSignal() {
        if (isAdded() && !shouldCancelLowGpsLabel) {
            shouldCancelLowGpsLabel = true;

            txtGpsSignal.setText(getString(R.string.good_gps_signal));
            txtGpsSignal.setBackgroundColor(getResources().getColor(R.color.green_signal));


            // The Handler posts to the looper of the calling thread. It hides the banner 3000 ms
            // later, unless a weak signal came in meanwhile, and ignores errors if the view is gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (shouldCancelLowGpsLabel) {
                            txtGpsSignal.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            }, 3000);
        }
    }

    /**
     * Shows the gray banner only when no banner is visible, so it never replaces an orange or
     * green one.
     */
    @Override
    public void acquiringLocation() {
        if (isAdded()) {
            if (txtGpsSignal.getVisibility() != View.VISIBLE) {
                txtGpsSignal.bringToFront();
                txtGpsSignal.setVisibility(View.VISIBLE);

                txtGpsSignal.setBackgroundColor(getResources().getColor(R.color.gray_signal));

                txtGpsSignal.setText(getString(R.string.acquiring_location));
            }
        }
    }

    /**
     * Labels every mapped position with its type's label. Unboxing the map value requires every
     * entry to have a non-null type.
     */
    private void loadCorrectLabels() {

        for (Integer position : MetricSwitchUtils.get().getControlPositions().keySet()) {
            int type = MetricSwitchUtils.get().getControlPositions().get(position);
            setLabelName(position, type);
        }

    }

    /**
     * Type 3 is speed, per getValueForType's case 3. Returns null when speed has no slot, and
     * every caller checks for that.
     */
    private TextView getSpeedTextView() {
        AutoResizeTextView txt = null;
        int position = MetricSwitchUtils.get().getPositionForType(3);
        switch (position) {
            case 0:
                txt = txtPosition0;
                break;
            case 1:
                txt = txtPosition1;
                break;
            case 2:
                txt = txtPosition2;
                break;
            case 3:
                txt = txtPosition3;
                break;
            case 4:
                txt = txtPosition4;
                break;
            case 5:
                txt = txtPosition5;
                break;
            case 6:
                txt = txtPosition6;

                break;
        }
        return txt;
    }

    /**
     * Exchanges two slots' types: type moves from oldPos to positionSelected, and this.type, the
     * previous type at positionSelected, moves to oldPos. Example: speed (3) is at 1, and the user
     * taps slot 4 showing distance (1) and picks speed. Then oldPos is 1 and this.type is 1. Slot
     * 1 gets the distance label and value, slot 4 gets the speed label and value, and
     * changeControl records type 3 at position 4.
     */
    private void applyChange(int type) {
        int oldPos = MetricSwitchUtils.get().getPositionForType(type);

        this.type = MetricSwitchUtils.get().getTypeForPosition(positionSelected);

        // Strips the elevation info icon from both affected labels. checkShowElevationInfoIcon
        // below puts it back on whichever label holds elevation now.
        if (type == 5) {
            TextView lbl = (TextView) getLabelTextView(oldPos);
            lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    0);
        }

        if (this.type == 5) {
            TextView lbl = (TextView) getLabelTextView(positionSelected);
            lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        setLabelName(oldPos, this.type);
        setLabelName(positionSelected, type);

        setValue(oldPos, getValueForType(this.type));
        setValue(positionSelected, getValueForType(type));

        MetricSwitchUtils.get().changeControl(positionSelected, type);

        // The temperature left padding follows temperature. The slot it leaves gets plain padding,
        // and the slot it reaches gets setTemperaturePadding. The block below does the same when
        // temperature moves the other way.
        if (type == 0) {
            resetViewPadding(oldPos);
            setTemperaturePadding(positionSelected, getValueForType(type));
        }

        if (this.type == 0) {
            resetViewPadding(positionSelected);
            setTemperaturePadding(oldPos, getValueForType(this.type));
        }

        // Fades in the new content of the slot that lost the chosen type.
        animateMetricChange(oldPos);


        if (type == 5 || this.type == 5) {
            checkShowElevationInfoIcon();
        }

        // The slot that now holds temperature receives the error icon as a child. Its value text
        // stays hidden while the icon is visible; otherwise it fades in. In the second branch, a
        // null text view (temperature moving to -1) skips the move.
        if (type == 0) {

            TextView tv = getTextViewAtPosition(positionSelected);
            if (null != tv && imgTemperatureError.getVisibility() == View.VISIBLE) {
                tv.setVisibility(View.GONE);
            } else {
                animateMetricChange(positionSelected);
            }
            changeParent(imgTemperatureError, getParentView(positionSelected));
        } else if (this.type == 0) {
            TextView tv = getTextViewAtPosition(oldPos);
            if (null != tv) {
                if (imgTemperatureError.getVisibility() == View.VISIBLE) {
                    tv.setVisibility(View.GONE);
                }
                changeParent(imgTemperatureError, getParentView(oldPos));
            }
            animateMetricChange(positionSelected);
        } else {
            animateMetricChange(positionSelected);
        }
    }

    /**
     * Fades a slot's value and label in over 1000 ms. Positions outside 0 to 6, such as -1, do
     * nothing.
     */
    private void animateMetricChange(int pos) {
        switch (pos) {
            case 0:
                UIUtils.animateShow(txtPosition0, 1000);
                UIUtils.animateShow(lblPosition0, 1000);
                break;
            case 1:
                UIUtils.animateShow(txtPosition1, 1000);
                UIUtils.animateShow(lblPosition1, 1000);
                break;
            case 2:
                UIUtils.animateShow(txtPosition2, 1000);
                UIUtils.animateShow(lblPosition2, 1000);
                break;
            case 3:
                UIUtils.animateShow(txtPosition3, 1000);
                UIUtils.animateShow(lblPosition3, 1000);
                break;
            case 4:
                UIUtils.animateShow(txtPosition4, 1000);
                UIUtils.animateShow(lblPosition4, 1000);
                break;
            case 5:
                UIUtils.animateShow(txtPosition5, 1000);
                UIUtils.animateShow(lblPosition5, 1000);
                break;
            case 6:
                UIUtils.animateShow(txtPosition6, 1000);
                UIUtils.animateShow(lblPosition6, 1000);
                break;
        }

    }

    /**
     * Writes the type's label into slot pos. A pos outside 0 to 6 is ignored.
     */
    private void setLabelName(int pos, int type) {
        switch (pos) {
            case 0:
                lblPosition0.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
            case 1:
                lblPosition1.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
            case 2:
                lblPosition2.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
            case 3:
                lblPosition3.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
            case 4:
                lblPosition4.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
            case 5:
                lblPosition5.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
            case 6:
                lblPosition6.setText(MetricSwitchUtils.get().getTypeLabel(type));
                break;
        }
    }

    /**
     * Writes value into slot pos's text. A pos outside 0 to 6 is ignored.
     */
    private void setValue(int pos, String value) {
        switch (pos) {
            case 0:
                txtPosition0.setText(value);
                break;
            case 1:
                txtPosition1.setText(value);
                break;
            case 2:
                txtPosition2.setText(value);
                break;
            case 3:
                txtPosition3.setText(value);
                break;
            case 4:
                txtPosition4.setText(value);
                break;
            case 5:
                txtPosition5.setText(value);
                break;
            case 6:
                txtPosition6.setText(value);
                break;
        }
    }

    /**
     * Unlike the value lookups, any position outside 0 to 5, including -1, returns slot 6's label.
     * Callers therefore always get a non-null view.
     */
    private View getLabelTextView(int pos) {
        View view = null;
        switch (pos) {
            case 0:
                view = lblPosition0;
                break;
            case 1:
                view = lblPosition1;
                break;
            case 2:
                view = lblPosition2;
                break;
            case 3:
                view = lblPosition3;
                break;
            case 4:
                view = lblPosition4;
                break;
            case 5:
                view = lblPosition5;
                break;
            default:
                view = lblPosition6;
                break;
        }

        return view;
    }

    /**
     * Uses the same default as getLabelTextView: anything outside 0 to 5 maps to relPosition6.
     * Positions 2 and 5 map to relHeartRate and relElevation.
     */
    private ViewGroup getParentView(int pos) {
        ViewGroup view = null;
        switch (pos) {
            case 0:
                view = relPosition0;
                break;
            case 1:
                view = relPosition1;
                break;
            case 2:
                view = relHeartRate;
                break;
            case 3:
                view = relPosition3;
                break;
            case 4:
                view = relPosition4;
                break;
            case 5:
                view = relElevation;
                break;
            default:
                view = relPosition6;
                break;
        }

        return view;
    }

    /**
     * Top padding comes from display_value_top_margin and left padding from
     * temperature_padding_left, each truncated to whole pixels. value must not be null;
     * getValueForType returns a string for type 0.
     */
    private void setTemperaturePadding(int pos, String value) {
        int top = (int) getResources().getDimension(R.dimen.display_value_top_margin);
        int left = (int) getResources().getDimension(R.dimen.temperature_padding_left);

        // Negative temperatures start with a hyphen and need no extra left padding
        if (value.startsWith("‐")) {
            left = 0;
        }

        switch (pos) {
            case 0:
                txtPosition0.setPadding(left, top, 0, 0);
                break;
            case 1:
                txtPosition1.setPadding(left, top, 0, 0);
                break;
            case 2:
                txtPosition2.setPadding(left, top, 0, 0);
                break;
            case 3:
                txtPosition3.setPadding(left, top, 0, 0);
                break;
            case 4:
                txtPosition4.setPadding(left, top, 0, 0);
                break;
            case 5:
                txtPosition5.setPadding(left, top, 0, 0);
                break;
            case 6:
                txtPosition6.setPadding(left, top, 0, 0);
                break;
        }
    }

    /**
     * Restores the standard top padding with no left offset, undoing setTemperaturePadding.
     */
    private void resetViewPadding(int pos) {
        int top = (int) getResources().getDimension(R.dimen.display_value_top_margin);
        switch (pos) {
            case 0:
                txtPosition0.setPadding(0, top, 0, 0);
                break;
            case 1:
                txtPosition1.setPadding(0, top, 0, 0);
                break;
            case 2:
                txtPosition2.setPadding(0, top, 0, 0);
                break;
            case 3:
                txtPosition3.setPadding(0, top, 0, 0);
                break;
            case 4:
                txtPosition4.setPadding(0, top, 0, 0);
                break;
            case 5:
                txtPosition5.setPadding(0, top, 0, 0);
                break;
            case 6:
                txtPosition6.setPadding(0, top, 0, 0);
                break;
        }
    }

    /**
     * Opens the metric picker as a child fragment. An IllegalStateException, such as one from
     * showing after the state is saved, is swallowed and the tap does nothing.
     */
    public void showControls() {
        try {
            ChangeMetricDialogFragment controlDialog = new ChangeMetricDialogFragment();
            controlDialog.show(getChildFragmentManager(), "change_metric_df");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * applyChange touches views, so Metric events must arrive on the UI thread.
     */
    @Subscribe
    public void metricChanged(Metric metric) {
        applyChange(metric.getType());
    }

    /**
     * Formats one metric from DisplayValues. When none are stored, a fresh DisplayValues supplies
     * the values. Types without a case, including 9 to 12, give an empty string. Example: a
     * temperature of -5 gives the prefix character, then 5, then the 0x00B0 character.
     */
    public String getValueForType(int type) {
        DisplayValues dv = DataSingleton.get().getDisplayValues();
        if (dv == null) {
            dv = new DisplayValues();
        }

        String value;

        switch (type) {
            case 0:
                int temperature = dv.getCurrentTemperature();
                String prefix = "";

                if (temperature < 0) {
                    prefix = "‐";
                }

                value = prefix + Math.abs(temperature) + (char) 0x00B0;
                break;
            case 1:
                value = MetricUtils.calculateDistance(dv.getTotalDistance());
                break;
            case 2:
                value = String.valueOf(dv.getCurrentHeartRate());
                break;
            case 3:
                value = dv.getSpeed();
                break;
            case 4:
                // Milliseconds round to the nearest second: 1499 ms gives 1 s, and 1500 ms gives 2
                // s.
                int totalSeconds = Math.round(dv.getTotalMilliseconds() / 1000f);
                value = MetricUtils.convertSecondsToHMmSs(totalSeconds);
                break;
            case 5:
                value = String.valueOf(dv.getCurrentElevation());
                break;
            case 6:
                // Average speed is total distance over rounded seconds, then converted. Example:
                // distance 3000 over 600000 ms is 3000 / 600 = 5.0 before convertSpeed. A time
                // that rounds to zero seconds shows "0.0".
                value = dv.getAvgSpeed();
                break;
            case 7:
                value = String.valueOf(dv.getElevationGain());
                break;
            case 8:
                value = String.valueOf(dv.getElevationLoss());
                break;
            case 13:
                // Locale.US keeps a dot as the decimal separator; 12.34 formats as "12.3".
                value = String.format(Locale.US, "%.1f", dv.getMaxSpeed());
                break;
            default:
                value = "";
                break;
        }

        return value;
    }

    /**
     * Clearing the flag also makes a pending goodGpsSignal hide do nothing.
     */
    @Override
    public void hideGPSSignalUI() {
        if (isAdded()) {
            txtGpsSignal.setVisibility(View.GONE);
            shouldCancelLowGpsLabel = false;
        }
    }

    /**
     * Fades every label and value text in over duration ms after delay ms; onCreateView passes
     * 1000 and 500.
     */
    public void animateFadeIn(int duration, long delay) {
        UIUtils.animateShow(lblPosition0, duration, delay);
        UIUtils.animateShow(txtPosition0, duration, delay);
        UIUtils.animateShow(lblPosition1, duration, delay);
        UIUtils.animateShow(txtPosition1, duration, delay);
        UIUtils.animateShow(lblPosition2, duration, delay);
        UIUtils.animateShow(txtPosition2, duration, delay);
        UIUtils.animateShow(lblPosition3, duration, delay);
        UIUtils.animateShow(txtPosition3, duration, delay);
        UIUtils.animateShow(lblPosition4, duration, delay);
        UIUtils.animateShow(txtPosition4, duration, delay);
        UIUtils.animateShow(lblPosition5, duration, delay);
        UIUtils.animateShow(txtPosition5, duration, delay);
        UIUtils.animateShow(txtPosition6, duration, delay);
        UIUtils.animateShow(lblPosition6, duration, delay);
    }

    /**
     * Always cancels the running speed animation. When the user paused, it then starts a count
     * animation with 0 as the current value and the activity's current speed as the last value.
     */
    public void pauseRecording(boolean userInitiate) {
        if (null != speedAnimator) {
            speedAnimator.cancel();
        }

        if (userInitiate) {
            TextView tv = getSpeedTextView();
            if (null != tv) {
                tv.clearAnimation();
                speedAnimator = AnimationUtils.startCountAnimation(0f, activity.getCurrentSpeed(), tv);
            }
        }
    }

    /**
     * Does the same as pauseRecording(true), but posted to the UI thread and skipped when the
     * fragment is detached.
     */
    @Override
    public void cancelAnimation() {
        if (null != activity && isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != speedAnimator) {
                        speedAnimator.cancel();
                    }

                    TextView tv = getSpeedTextView();
                    if (null != tv) {
                        tv.clearAnimation();
                        speedAnimator = AnimationUtils.startCountAnimation(0f, activity.getCurrentSpeed(), tv);
                    }
                }
            });
        }
    }

    /**
     * Clears the click listeners on all seven labels. Then, when there is no barometer or no
     * network, it gives elevation's label the info icon and a listener that toggles the elevation
     * tooltip. Icons are removed only by applyChange. If elevation has no slot, position -1
     * resolves to slot 6's label.
     */
    public void checkShowElevationInfoIcon() {
        if (null != activity) {

            lblPosition0.setOnClickListener(null);
            lblPosition1.setOnClickListener(null);
            lblPosition2.setOnClickListener(null);
            lblPosition3.setOnClickListener(null);
            lblPosition4.setOnClickListener(null);
            lblPosition5.setOnClickListener(null);
            lblPosition6.setOnClickListener(null);

            if (!activity.hasBarometerSensor() || !Utils.isNetworkAvailable(activity)) {
                int position = MetricSwitchUtils.get().getPositionForType(5);
                TextView lbl = (TextView) getLabelTextView(position);
                lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_info, 0);
                lbl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isElevationTooltipVisible) {
                            showElevationToolbar();
                            isElevationTooltipVisible = true;
                        } else {
                            hideToolbars();
                            isElevationTooltipVisible = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Anchors the tooltip on the error icon. Slots 5 and 6 get tooltip position 0 and all others
     * get 1. Alignment is 1 for slots 0, 1 and 5, 2 for slots 2 and 6, and 0 otherwise. The
     * overlay fades in first so that a tap anywhere dismisses the tip.
     */
    public void showTemperatureToolbar() {
        int valuePosition = MetricSwitchUtils.get().getPositionForType(0);

        int toolTipPosition;

        if (valuePosition == 5 || valuePosition == 6) {
            toolTipPosition = 0;
        } else {
            toolTipPosition = 1;
        }

        UIUtils.animateShow(viewOverlay, 500);

        ToolTip.Builder builder = new ToolTip.Builder(getContext(), imgTemperatureError,
                relRoot, getResources().getString(R.string.tooltip_temperature), toolTipPosition,
                FontManager.get().gtRegular);
        builder.setBackgroundColor(getResources().getColor(android.R.color.white));
        builder.setTextColor(getResources().getColor(R.color.tooltip_text));
        builder.setGravity(0);

        if (valuePosition == 0 || valuePosition == 1 || valuePosition == 5) {
            builder.setAlign(1);
        } else if (valuePosition == 2 || valuePosition == 6) {
            builder.setAlign(2);
        } else {
            builder.setAlign(0);
        }

        toolTipsManager.show(builder.build());
    }

    /**
     * Uses the same placement rules as showTemperatureToolbar, but anchored on the elevation
     * label. When reached from the label's listener with network available, the icon was shown
     * because there is no barometer.
     */
    public void showElevationToolbar() {
        int position = MetricSwitchUtils.get().getPositionForType(5);

        View view = getLabelTextView(position);

        int toolTipPosition;

        if (position == 5 || position == 6) {
            toolTipPosition = 0;
        } else {
            toolTipPosition = 1;
        }

        String elevationMessage;

        if (!Utils.isNetworkAvailable(activity)) {
            elevationMessage = getResources().getString(R.string.tooltip_elevation_1);
        } else {
            elevationMessage = getResources().getString(R.string.tooltip_elevation_2);
        }

        UIUtils.animateShow(viewOverlay, 500);

        ToolTip.Builder builder = new ToolTip.Builder(getContext(), view, relRoot,
                elevationMessage, toolTipPosition, FontManager.get().gtRegular);
        builder.setBackgroundColor(getResources().getColor(android.R.color.white));
        builder.setTextColor(getResources().getColor(R.color.tooltip_text));
        builder.setGravity(0);

        if (position == 0 || position == 1 || position == 5) {
            builder.setAlign(1);
        } else if (position == 2 || position == 6) {
            builder.setAlign(2);
        } else {
            builder.setAlign(0);
        }

        toolTipsManager.show(builder.build());
    }

    /**
     * Selects slot 0 and runs applyChange(0). This moves temperature into slot 0 and sends slot
     * 0's old type to temperature's former slot. If temperature is already at 0, the slot is
     * relabelled in place. The padding is applied once more afterwards.
     */
    public void setupCadenceAndHeartRateLabels() {
        positionSelected = 0;
        applyChange(0);

        setTemperaturePadding(positionSelected, getValueForType(0));
    }

    /**
     * Returns null outside 0 to 6; onTemperatureError, initUI and applyChange check for that.
     */
    private TextView getTextViewAtPosition(int position) {
        TextView txt;
        switch (position) {
            case 0:
                txt = txtPosition0;
                break;
            case 1:
                txt = txtPosition1;
                break;
            case 2:
                txt = txtPosition2;
                break;
            case 3:
                txt = txtPosition3;
                break;
            case 4:
                txt = txtPosition4;
                break;
            case 5:
                txt = txtPosition5;
                break;
            case 6:
                txt = txtPosition6;
                break;
            default:
                txt = null;
        }

        return txt;
    }

    /**
     * Removes v from its current parent first, since a view that already has a parent cannot be
     * added to another. It then adds v to p, centred horizontally at the bottom and below the view
     * whose id getLabelIdForType(0) returns.
     */
    private void changeParent(View v, ViewGroup p) {
        ViewGroup parent = (ViewGroup) v.getParent();

        if (null != parent) {
            parent.removeView(v);

        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, MetricSwitchUtils.get().getLabelIdForType(0));

        v.setLayoutParams(params);

        p.addView(v);
    }

    /**
     * fadeInSpeed and fadeOutSpeed call each other every 500 ms while animating is set. This
     * pulses the speed slot between alpha 1 and 0.3, one full cycle per 1000 ms. Clearing the flag takes
     * effect at the end of the current half, with alpha back at 1.
     */
    private void fadeInSpeed() {
        if (null != activity && isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The speed view is looked up again for each half, so later halves follow
                    // speed if it moves to another slot.
                    final TextView speedView = getSpeedTextView();
                    if (null == speedView) {
                        return;
                    }
                    // Any failure while starting the animator ends the pulse and restores full
                    // alpha.
                    try {
                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(speedView, "alpha", 0.3f,
                                1f);
                        fadeIn.setDuration(500);
                        fadeIn.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!animating) {
                                    speedView.setAlpha(1f);
                                } else {
                                    fadeOutSpeed();
                                }
                            }
                        });
                        fadeIn.start();
                    } catch (Exception e) {
                        animating = false;
                        speedView.setAlpha(1f);
                    }
                }
            });
        }
    }

    /**
     * Mirror of fadeInSpeed: fades from 1 to 0.3 over 500 ms, then hands back to fadeInSpeed while
     * animating is set.
     */
    private void fadeOutSpeed() {
        if (null != activity && isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final TextView speedView = getSpeedTextView();
                    if (null == speedView) {
                        return;
                    }
                    try {
                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(speedView, "alpha", 1f,
                                0.3f);
                        fadeOut.setDuration(500);
                        fadeOut.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!animating) {
                                    speedView.setAlpha(1f);
                                } else {
                                    fadeInSpeed();
                                }
                            }
                        });
                        fadeOut.start();
                    } catch (Exception e) {
                        animating = false;
                        speedView.setAlpha(1f);
                    }
                }
            });
        }
    }

    /**
     * Labels and the GPS banner share FontManager's gtRegular typeface; the value texts use the
     * other typeface.
     */
    private void initFonts() {
        lblPosition0.setTypeface(FontManager.get().gtRegular);
        lblPosition5.setTypeface(FontManager.get().gtRegular);
        lblPosition6.setTypeface(FontManager.get().gtRegular);
        lblPosition3.setTypeface(FontManager.get().gtRegular);
        lblPosition4.setTypeface(FontManager.get().gtRegular);
        lblPosition1.setTypeface(FontManager.get().gtRegular);
        lblPosition2.setTypeface(FontManager.get().gtRegular);
        txtPosition0.setTypeface(FontManager.get().nikePlus);
        txtPosition5.setTypeface(FontManager.get().nikePlus);
        txtPosition6.setTypeface(FontManager.get().nikePlus);
        txtPosition3.setTypeface(FontManager.get().nikePlus);
        txtPosition4.setTypeface(FontManager.get().nikePlus);
        txtPosition1.setTypeface(FontManager.get().nikePlus);
        txtPosition2.setTypeface(FontManager.get().nikePlus);

        txtGpsSignal.setTypeface(FontManager.get().gtRegular);
    }

}
