/*
 * Runs the game logic and reel views of a slot machine for the slot the player has selected.
 * initWithSlotNumber loads that slot's icons, bet rates, limits and wheel count from the Settings
 * JSON, and those values feed the bet-stepping methods, the payout check in userWin and the view
 * builders. winOrLoose decides a spin's outcome by rolling against a per-slot threshold. After
 * that, getWinCombination picks a weighted preset winning row, or getLoseCombination draws random
 * rows until userWin pays nothing. fillContainerWithWheels builds WheelView reels backed by
 * SlotMachineAdapter, and fillWheelWithImages renders three-icon frames into a ViewFlipper; both
 * need setWheelSize and initWithSlotNumber to run first.
 */
package com.renveto.wallet.gcoin.sltmchn;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.renveto.wallet.gcoin.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Slot machine
 */
public class SlotMachine {

    /**
     * Single class instance
     */
    private static SlotMachine _instance;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * slot data, the current bet and the last payout are shared by every caller.
     */
    public static SlotMachine getInstance() {
        if (_instance == null) {
            _instance = new SlotMachine();
        }
        return _instance;
    }

    /**
     * Bet ceiling used by betMax. It is overwritten from the slot's maxRate on init, or by
     * setMaxRate.
     */
    private int maxBet = 50;
    /**
     * Bet floor. decCoin never lets coin drop below it, but incCoin and betMax do not consult it.
     */
    private int minRate = 0;
    /**
     * Current bet. userWin divides payouts by 10 when this is 5 and by 2 when it is 25, and leaves
     * them unscaled for any other value.
     */
    private int coin = 5;
    /**
     * Position in betRangeArr, stepped by incCoin and decCoin. initWithSlotNumber and betMax leave
     * it unchanged.
     */
    private int rateIndex = 0;
    /**
     * Payout from the most recent userWin call, read back by getWinnerPaid.
     */
    private int winnerPaid = 0;
    public int countOfWheels = 0; //Количество колес

    private JSONArray winArray;
    /**
     * Counter for incSpinCount; between calls it only ever holds 0 or 1.
     */
    private int countOfSpin = 0;
    private String serverMessage = "true";
    /**
     * Win thresholds for slot indices 0 to 3, compared in winOrLoose against a roll of 0 to 9999.
     * The default of 80 wins on 81 of 10000 rolls, about 0.81%.
     */
    private int adjustPercent = 80, adjustPercent2 = 80, adjustPercent3 = 80,
            adjustPercent4 = 80;
    /**
     * Per-slot maxima stored by the setters below. Only the first of them has a getter in this
     * class.
     */
    private int maxPercent = 100, maxPercent2 = 100, maxPercent3 = 100,
            maxPercent4 = 100;
    private JSONObject slot_settings; //Настройки слота
    private JSONArray wheelImages;
    private JSONArray betRangeArr;
    private JSONObject currentSlot;
    private boolean shouldWin = false;

    public void initWithSlotNumber(int slotNumber) {
        // Every slot field is cleared first, so if a key is missing, the JSONException leaves the
        // later fields null instead of holding the previous slot's data. maxBet, minRate and
        // countOfWheels keep their old values in that case.
        currentSlot = null;
        slot_settings = null;
        wheelImages = null;
        betRangeArr = null;
        winArray = null;
        try {
            // The slot entry is picked from the settings JSON's slots array by the player's
            // selected slot index.
            currentSlot = Settings.getInstance().getJson().getJSONArray("slots").getJSONObject(Player.getInstance().getSelectedSlots());
            slot_settings = currentSlot.getJSONObject("settings");
            wheelImages = currentSlot.getJSONArray("icons"); //Картинки на слотах
            betRangeArr = currentSlot.getJSONArray("rates"); //Ставки

            maxBet = currentSlot.getInt("maxRate"); //Максимальная ставка

            minRate = currentSlot.getInt("minRate"); //Минимальная ставка

            // The bet starts at the slot's minimum rate.
            coin = minRate;

            winArray = currentSlot.getJSONArray("win"); //Призы

            // The wheel count sets both the length of random lose rows and the number and width of
            // reels built for display.
            countOfWheels = currentSlot.getInt("count_of_wheels");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every second call sets shouldWin. The first call moves the count to 1; the second moves it
     * to 2, which passes the check and resets it to 0.
     */
    public void incSpinCount() {
        countOfSpin++;
        if (countOfSpin > 1) {
            shouldWin = true;
            countOfSpin = 0;
        }
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public void setMinPercent(int minPercent) {
        this.adjustPercent = minPercent;
    }

    public void setMinPercent2(int minPercent) {
        this.adjustPercent2 = minPercent;
    }

    public void setMinPercent3(int minPercent) {
        this.adjustPercent3 = minPercent;
    }

    public void setMinPercent4(int minPercent) {
        this.adjustPercent4 = minPercent;
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    public void setMaxPercent2(int maxPercent) {
        this.maxPercent2 = maxPercent;
    }

    public void setMaxPercent3(int maxPercent) {
        this.maxPercent3 = maxPercent;
    }

    public void setMaxPercent4(int maxPercent) {
        this.maxPercent4 = maxPercent;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public int getMinPercent() {
        return adjustPercent;
    }

    public int getMinPercent2() {
        return adjustPercent2;
    }

    public int getMinPercent3() {
        return adjustPercent3;
    }

    public int getMinPercent4() {
        return adjustPercent4;
    }

    public int getMaxPercent() {
        return maxPercent;
    }

    private int wheelHeight;
    private int wheelWidth;

    /**
     * Must be called before either view builder, since both divide wheelWidth by countOfWheels to
     * size each reel and its icons.
     */
    public void setWheelSize(int w, int h) {
        wheelHeight = h;
        wheelWidth = w;
    }

    /**
     * Needs initWithSlotNumber to have loaded the icon list. The count bounds the random icon
     * indices drawn in getLoseCombination.
     */
    public int getImagesCount() {
        return wheelImages.length();
    }

    public int getCountOfWheels() {
        return countOfWheels;
    }

    private int width;

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Rolls 0 to 9999 and wins when the roll is at or below the selected slot's threshold, so a
     * threshold of 80 gives 81 winning rolls. A slot index other than 0 to 3 always loses. The log
     * line is written only on a win.
     */
    public boolean winOrLoose() {

        int winPercent = new Random().nextInt(10000);
        if (Player.getInstance().getSelectedSlots() == 0 && (winPercent <= adjustPercent)) {
            Log.e("", "WinPercent(" + winPercent + ") <= Adjust (" + adjustPercent + ")");
        } else if (Player.getInstance().getSelectedSlots() == 1 && (winPercent <= adjustPercent2)) {
            Log.e("", "WinPercent(" + winPercent + ") <= Adjust (" + adjustPercent2 + ")");
        } else if (Player.getInstance().getSelectedSlots() == 2 && (winPercent <= adjustPercent3)) {
            Log.e("", "WinPercent(" + winPercent + ") <= Adjust (" + adjustPercent3 + ")");
        } else if (Player.getInstance().getSelectedSlots() == 3 && (winPercent <= adjustPercent4)) {
            Log.e("", "WinPercent(" + winPercent + ") <= Adjust (" + adjustPercent4 + ")");
        } else {
            return false;
        }

        return true;
    }

    private int height;

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A row counts as winning only if its scaled payout is nonzero, so a small payout that integer
     * division rounds to 0 counts as a loss. As a side effect, userWin overwrites winnerPaid.
     */
    private boolean isWinningCombination(int[] numbers) {
        try {
            if (userWin(numbers) != 0) return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Draws a uniform random icon for each wheel until userWin pays 0. It needs at least two
     * wheels because it reads the first two entries. Because the final userWin call paid 0,
     * winnerPaid is 0 afterwards, so a payout read through getWinnerPaid must be taken before this
     * runs.
     */
    public int[] getLoseCombination() {
        int i;
        int[] combination = new int[countOfWheels];
        do {
            for (i = 0; i < countOfWheels; i++) {
                combination[i] = new Random().nextInt(getImagesCount());
            }


        } while (isWinningCombination(combination));

        // When the first two reels match, the whole draw is repeated once. The repeat is still
        // checked only for a zero payout, so it can again return matching first reels.
        if (combination[0] == combination[1]) {
            do {
                for (i = 0; i < countOfWheels; i++) {
                    combination[i] = new Random().nextInt(getImagesCount());
                }


            } while (isWinningCombination(combination));
        }
        return combination;
    }

    /**
     * Running total of WC weights. Each WC constructor adds to it, so every branch of
     * getWinCombination zeroes it before building its list. Being static, it is shared across all
     * callers.
     */
    public static int weight_sum = 0;

    /**
     * Pairs a fixed icon row with its selection weight for the weighted draw.
     */
    class WC {
        public int[] array;
        public int weight;

        public WC(int[] array, int weight) {
            this.array = array;
            this.weight = weight;
            // Adding here keeps weight_sum equal to the list's total, provided it was zeroed
            // before the first add.
            weight_sum += weight;
        }
    }

    /**
     * Picks one preset winning row for the selected slot by weighted random choice. In each table
     * the weights double from 1 to 2048 and sum to 4095, so the first row comes up about half the
     * time and the last about once in 4095 draws. Slots 1 and 2 return three-entry rows, and slots
     * 0 and 3 return four-entry rows. A new array is built on every call.
     */
    public int[] getWinCombination() {
        Random r = new Random();
        if (Player.getInstance().getSelectedSlots() == 1) {
            //----- Combination -----|-- Weight --
            //    1    1    5    0   |    2048
            //    0    0    3    0   |    1024
            //    1    1    1    0   |    512
            //    3    3    3    0   |    256
            //    0    0    0    0   |    128
            //    4    4    4    0   |    64
            //    5    5    5    0   |    32
            //    9    9    9    0   |    16
            //    8    8    8    0   |    8
            //    7    7    7    0   |    4
            //    2    2    2    0   |    2
            //    6    6    6    0   |    1
            ArrayList<WC> combinations = new ArrayList<WC>(12);
            weight_sum = 0;
            combinations.add(new WC(new int[]{1, 1, 5}, 2048));
            combinations.add(new WC(new int[]{0, 0, 3}, 1024));
            combinations.add(new WC(new int[]{1, 1, 1}, 512));
            combinations.add(new WC(new int[]{3, 3, 3}, 256));
            combinations.add(new WC(new int[]{0, 0, 0}, 128));
            combinations.add(new WC(new int[]{4, 4, 4}, 64));
            combinations.add(new WC(new int[]{5, 5, 5}, 32));
            combinations.add(new WC(new int[]{9, 9, 9}, 16));
            combinations.add(new WC(new int[]{8, 8, 8}, 8));
            combinations.add(new WC(new int[]{7, 7, 7}, 4));
            combinations.add(new WC(new int[]{2, 2, 2}, 2));
            combinations.add(new WC(new int[]{6, 6, 6}, 1));
            // rand falls between 0 and 4094. Walking the list with a running sum, rand below 2048
            // picks the first row, 2048 to 3071 the second, 3072 to 3583 the third, and so on down
            // to 4094 for the last.
            int rand = r.nextInt(weight_sum);
            int range_sum = 0;
            for (int i = 0; i < combinations.size(); i++) {
                WC obj = combinations.get(i);
                range_sum += obj.weight;
                if (rand < range_sum) return obj.array;
            }
            // Not reached while every weight is positive, because the final running sum equals
            // weight_sum and rand is always below it.
            return combinations.get(0).array;
        } else if (Player.getInstance().getSelectedSlots() == 2) {
            //----- Combination -----|-- Weight --
            //    8    8    5    0   |    2048
            //    7    7    3    0   |    1024
            //    8    8    8    0   |    512
            //    0    0    1    0   |    256
            //    7    7    7    0   |    128
            //    0    0    0    0   |    64
            //    2    2    2    0   |    32
            //    1    1    1    0   |    16
            //    3    3    3    0   |    8
            //    6    6    6    0   |    4
            //    5    5    5    0   |    2
            //    4    4    4    0   |    1
            ArrayList<WC> combinations = new ArrayList<WC>(12);
            weight_sum = 0;
            combinations.add(new WC(new int[]{8, 8, 5}, 2048));
            combinations.add(new WC(new int[]{7, 7, 3}, 1024));
            combinations.add(new WC(new int[]{8, 8, 8}, 512));
            combinations.add(new WC(new int[]{0, 0, 1}, 256));
            combinations.add(new WC(new int[]{7, 7, 7}, 128));
            combinations.add(new WC(new int[]{0, 0, 0}, 64));
            combinations.add(new WC(new int[]{2, 2, 2}, 32));
            combinations.add(new WC(new int[]{1, 1, 1}, 16));
            combinations.add(new WC(new int[]{3, 3, 3}, 8));
            combinations.add(new WC(new int[]{6, 6, 6}, 4));
            combinations.add(new WC(new int[]{5, 5, 5}, 2));
            combinations.add(new WC(new int[]{4, 4, 4}, 1));
            // Same weighted walk as for slot 1, over this slot's table.
            int rand = r.nextInt(weight_sum);
            int range_sum = 0;
            for (int i = 0; i < combinations.size(); i++) {
                WC obj = combinations.get(i);
                range_sum += obj.weight;
                if (rand < range_sum) return obj.array;
            }
            return combinations.get(0).array;
        } else if (Player.getInstance().getSelectedSlots() == 0) {
            //----- Combination -----|-- Weight --
            //    8    8    8    8   |    2048
            //    7    7    3    2   |    1024
            //    7    7    7    1   |    512
            //    6    6    6    1   |    256
            //    7    7    7    7   |    128
            //    6    6    6    6   |    64
            //    5    5    5    5   |    32
            //    4    4    4    4   |    16
            //    3    3    3    3   |    8
            //    2    2    2    2   |    4
            //    1    1    1    1   |    2
            //    0    0    0    0   |    1
            ArrayList<WC> combinations = new ArrayList<WC>(12);
            weight_sum = 0;
            combinations.add(new WC(new int[]{8, 8, 8, 8}, 2048));
            combinations.add(new WC(new int[]{7, 7, 3, 2}, 1024));
            combinations.add(new WC(new int[]{7, 7, 7, 1}, 512));
            combinations.add(new WC(new int[]{6, 6, 6, 1}, 256));
            combinations.add(new WC(new int[]{7, 7, 7, 7}, 128));
            combinations.add(new WC(new int[]{6, 6, 6, 6}, 64));
            combinations.add(new WC(new int[]{5, 5, 5, 5}, 32));
            combinations.add(new WC(new int[]{4, 4, 4, 4}, 16));
            combinations.add(new WC(new int[]{3, 3, 3, 3}, 8));
            combinations.add(new WC(new int[]{2, 2, 2, 2}, 4));
            combinations.add(new WC(new int[]{1, 1, 1, 1}, 2));
            combinations.add(new WC(new int[]{0, 0, 0, 0}, 1));
            int rand = r.nextInt(weight_sum);
            int range_sum = 0;
            for (int i = 0; i < combinations.size(); i++) {
                WC obj = combinations.get(i);
                range_sum += obj.weight;
                if (rand < range_sum) return obj.array;
            }
            return combinations.get(0).array;
        } else if (Player.getInstance().getSelectedSlots() == 3) {
            //----- Combination -----|-- Weight --
            //    5    5    5    8   |    2048
            //    8    8    8    2   |    1024
            //    5    5    5    5   |    512
            //    2    2    2    6   |    256
            //    8    8    8    8   |    128
            //    3    3    3    3   |    64
            //    6    6    6    6   |    32
            //    7    7    7    7   |    16
            //    0    0    0    0   |    8
            //    2    2    2    2   |    4
            //    1    1    1    1   |    2
            //    4    4    4    4   |    1
            ArrayList<WC> combinations = new ArrayList<WC>(12);
            weight_sum = 0;
            combinations.add(new WC(new int[]{5, 5, 5, 8}, 2048));
            combinations.add(new WC(new int[]{8, 8, 8, 2}, 1024));
            combinations.add(new WC(new int[]{5, 5, 5, 5}, 512));
            combinations.add(new WC(new int[]{2, 2, 2, 6}, 256));
            combinations.add(new WC(new int[]{8, 8, 8, 8}, 128));
            combinations.add(new WC(new int[]{3, 3, 3, 3}, 64));
            combinations.add(new WC(new int[]{6, 6, 6, 6}, 32));
            combinations.add(new WC(new int[]{7, 7, 7, 7}, 16));
            combinations.add(new WC(new int[]{0, 0, 0, 0}, 8));
            combinations.add(new WC(new int[]{2, 2, 2, 2}, 4));
            combinations.add(new WC(new int[]{1, 1, 1, 1}, 2));
            combinations.add(new WC(new int[]{4, 4, 4, 4}, 1));
            int rand = r.nextInt(weight_sum);
            int range_sum = 0;
            for (int i = 0; i < combinations.size(); i++) {
                WC obj = combinations.get(i);
                range_sum += obj.weight;
                if (rand < range_sum) return obj.array;
            }
            return combinations.get(0).array;
        }
        // Returned when the selected slot index is outside 0 to 3.
        return new int[]{2, 3, 1, 1};
    }

    /**
     * Computes the payout for a row of icon indices under the selected slot's table and stores it
     * in winnerPaid. Conditions are tested top to bottom and the first match wins, so a longer run
     * is usually checked before the shorter prefix it contains. The base amount is then scaled by
     * the bet with integer division. Unknown slot indices pay 0.
     */
    public int userWin(int[] arr) throws JSONException {
        // Reset so that a row matching no condition reports 0.
        winnerPaid = 0;
        if (Player.getInstance().getSelectedSlots() == 1) {
            //3 треуг - 50
            if (arr[0] == 0 && arr[1] == 0 && arr[2] == 0)
                winnerPaid = 50;
            //3 сердца - 20
            else if (arr[0] == 1 && arr[1] == 1 && arr[2] == 1)
                winnerPaid = 20;
            else if (arr[0] == 6 && arr[1] == 6 && arr[2] == 6)
                winnerPaid = 50000;
            else if (arr[0] == 2 && arr[1] == 2 && arr[2] == 2)
                winnerPaid = 10000;
            else if (arr[0] == 7 && arr[1] == 7 && arr[2] == 7)
                winnerPaid = 5000;
            else if (arr[0] == 8 && arr[1] == 8 && arr[2] == 8)
                winnerPaid = 2500;
            //3 черви - 500
            else if (arr[0] == 9 && arr[1] == 9 && arr[2] == 9)
                winnerPaid = 500;
            else if (arr[0] == 5 && arr[1] == 5 && arr[2] == 5)
                winnerPaid = 250;
            else if (arr[0] == 4 && arr[1] == 4 && arr[2] == 4)
                winnerPaid = 150;
            else if (arr[0] == 3 && arr[1] == 3 && arr[2] == 3)
                winnerPaid = 25;
            else if (arr[0] == 0 && arr[1] == 0) {
                // Matches only the first two reels. For example, the preset row 1,1,5 skips every
                // triple and lands on the pair of 1s below, paying 5 before scaling.
                winnerPaid = 10;
            } else if (arr[0] == 1 && arr[1] == 1) {
                winnerPaid = 5;
            }

            // Example: three 0s pay 50, which becomes 5 at a bet of 5 and 25 at a bet of 25. The
            // pair of 1s pays 5, which a bet of 5 reduces to 0.
            if (coin == 5) {
                winnerPaid /= 10;
            } else if (coin == 25) {
                winnerPaid /= 2;
            }
            return winnerPaid;
        } else if (Player.getInstance().getSelectedSlots() == 2) {
            //3 серебр. бара - 50000
            if (arr[0] == 4 && arr[1] == 4 && arr[2] == 4)
                winnerPaid = 50000;
            //3 золот бара - 10000
            else if (arr[0] == 5 && arr[1] == 5 && arr[2] == 5)
                winnerPaid = 10000;
            //3 сердца - 5000
            else if (arr[0] == 6 && arr[1] == 6 && arr[2] == 6)
                winnerPaid = 5000;
            //3 бубны-2500
            else if (arr[0] == 3 && arr[1] == 3 && arr[2] == 3)
                winnerPaid = 2500;
            //3 апел - 500
            else if (arr[0] == 1 && arr[1] == 1 && arr[2] == 1)
                winnerPaid = 500;
            //3 лимона - 250
            else if (arr[0] == 2 && arr[1] == 2 && arr[2] == 2)
                winnerPaid = 250;
            //3 вишни-150
            else if (arr[0] == 0 && arr[1] == 0 && arr[2] == 0)
                winnerPaid = 150;
            //3 зеленых шара - 50
            else if (arr[0] == 7 && arr[1] == 7 && arr[2] == 7)
                winnerPaid = 50;
            //3 трефы - 20
            else if (arr[0] == 8 && arr[1] == 8 && arr[2] == 8)
                winnerPaid = 20;
            else if (arr[0] == 0 && arr[1] == 0)
                winnerPaid = 25;
            else if (arr[0] == 7 && arr[1] == 7)
                winnerPaid = 10;
            else if (arr[0] == 8 && arr[1] == 8)
                winnerPaid = 5;
            // Example: the preset row 8,8,5 pays 5 for the pair of 8s; a bet of 5 reduces that to
            // 0 and a bet of 25 to 2.
            if (coin == 5) {
                winnerPaid /= 10;
            } else if (coin == 25) {
                winnerPaid /= 2;
            }
            return winnerPaid;
        } else if (Player.getInstance().getSelectedSlots() == 0) {
            // Example: 7,7,7,1 fails the four-7s check and matches three 7s, paying 20 before
            // scaling; 7,7,3,2 falls through to the pair of 7s and pays 10.
            if (arr[0] == 0 && arr[1] == 0 && arr[2] == 0 && arr[3] == 0)
                winnerPaid = 50000;
            else if (arr[0] == 1 && arr[1] == 1 && arr[2] == 1 && arr[3] == 1)
                winnerPaid = 10000;
            else if (arr[0] == 2 && arr[1] == 2 && arr[2] == 2 && arr[3] == 2)
                winnerPaid = 5000;
            else if (arr[0] == 3 && arr[1] == 3 && arr[2] == 3 && arr[3] == 3)
                winnerPaid = 2500;
            else if (arr[0] == 4 && arr[1] == 4 && arr[2] == 4 && arr[3] == 4)
                winnerPaid = 500;
            else if (arr[0] == 5 && arr[1] == 5 && arr[2] == 5 && arr[3] == 5)
                winnerPaid = 250;
            else if (arr[0] == 6 && arr[1] == 6 && arr[2] == 6 && arr[3] == 6)
                winnerPaid = 150;
            else if (arr[0] == 7 && arr[1] == 7 && arr[2] == 7 && arr[3] == 7)
                winnerPaid = 50;
            else if (arr[0] == 6 && arr[1] == 6 && arr[2] == 6)
                winnerPaid = 25;
            else if (arr[0] == 7 && arr[1] == 7 && arr[2] == 7)
                winnerPaid = 20;
            else if (arr[0] == 7 && arr[1] == 7)
                winnerPaid = 10;
            else if (arr[0] == 8 && arr[1] == 8 && arr[2] == 8 && arr[3] == 8)
                winnerPaid = 5;
            // The preset row 8,8,8,8 pays 5 here, which a bet of 5 turns into 0, so it does not
            // count as a win.
            if (coin == 5) {
                winnerPaid /= 10;
            } else if (coin == 25) {
                winnerPaid /= 2;
            }
            return winnerPaid;
        } else if (Player.getInstance().getSelectedSlots() == 3) {
            // Example: 5,5,5,8 misses four 5s and pays 5 as three 5s; 8,8,8,2 pays 10 as three 8s;
            // 2,2,2,6 pays 25 as three 2s.
            if (arr[0] == 4 && arr[1] == 4 && arr[2] == 4 && arr[3] == 4)
                winnerPaid = 50000;
            else if (arr[0] == 1 && arr[1] == 1 && arr[2] == 1 && arr[3] == 1)
                winnerPaid = 10000;
            // 4 серебр бара - 5000
            else if (arr[0] == 2 && arr[1] == 2 && arr[2] == 2 && arr[3] == 2)
                winnerPaid = 5000;
            // 4 бубны - 2500
            else if (arr[0] == 0 && arr[1] == 0 && arr[2] == 0 && arr[3] == 0)
                winnerPaid = 2500;
            // 4 трефы - 500
            else if (arr[0] == 7 && arr[1] == 7 && arr[2] == 7 && arr[3] == 7)
                winnerPaid = 500;
            // 4 сердца - 250
            else if (arr[0] == 6 && arr[1] == 6 && arr[2] == 6 && arr[3] == 6)
                winnerPaid = 250;
            else if (arr[0] == 3 && arr[1] == 3 && arr[2] == 3 && arr[3] == 3)
                winnerPaid = 150;
            // 4 золот бара - 50
            else if (arr[0] == 8 && arr[1] == 8 && arr[2] == 8 && arr[3] == 8)
                winnerPaid = 50;
            else if (arr[0] == 2 && arr[1] == 2 && arr[2] == 2)
                winnerPaid = 25;
            else if (arr[0] == 5 && arr[1] == 5 && arr[2] == 5 && arr[3] == 5)
                winnerPaid = 20;
            // 3 золот бара - 5
            else if (arr[0] == 5 && arr[1] == 5 && arr[2] == 5)
                winnerPaid = 5;
            else if (arr[0] == 8 && arr[1] == 8 && arr[2] == 8)
                winnerPaid = 10;
            // A bet of 25 turns the 5-point three 5s into 2, and a bet of 5 turns it into 0.
            if (coin == 5) {
                winnerPaid /= 10;
            } else if (coin == 25) {
                winnerPaid /= 2;
            }
            return winnerPaid;
        }
        return 0;
    }


    /**
     * Opens the named file relative to the app's assets root, as in images/name.png, decodes it
     * into a bitmap and closes the stream.
     */
    public Bitmap getBitmapFromAssets(String strName, Context c)
            throws IOException {
        AssetManager assetManager = c.getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();

        return bitmap;
    }

    /**
     * Adds one WheelView reel to the container per wheel. Each reel is wheelWidth / countOfWheels
     * minus 5 pixels wide; with wheelWidth 600 and 4 wheels, that is 145. Ids run from 1 to
     * countOfWheels, so callers can look up a reel by its position.
     */
    public void fillContainerWithWheels(LinearLayout container, Context context) {
        for (int i = 0; i < countOfWheels; i++) {
            WheelView reelWView = new WheelView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (wheelWidth / countOfWheels) - 5, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER_VERTICAL;
            // Only the fourth reel is shifted 20 pixels left, with a matching 20-pixel right
            // margin.
            if (i == 3)
                params.setMargins(-20, 0, 20, 0);
            reelWView.setWheelWidth(30);
            reelWView.setLayoutParams(params);
            reelWView.setId(i + 1);

            try {
                // Each reel gets its own adapter, which decodes every icon again. If loading
                // throws, the exception is logged and the reel is still added, but without an
                // adapter or the settings below.
                reelWView.setViewAdapter(new SlotMachineAdapter(context, wheelImages, wheelWidth / countOfWheels));
                reelWView.setCurrentItem(1);
                // Cyclic, so scrolling wraps from the last icon back to the first. The reel is
                // also disabled as a view.
                reelWView.setCyclic(true);
                reelWView.setEnabled(false);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            container.addView(reelWView);

        }
    }

    /**
     * Rebuilds the flipper with one frame per icon. Each frame shows the previous, current and
     * next icon, wrapping around at both ends. Only 3 or 4 wheels fill previousIcon; any other
     * count leaves it null and fails at getWidth.
     */
    public void fillWheelWithImages(ViewFlipper wheelFlipper, Context context,
                                    int currentWheel) {

        // Old frames are removed so that repeated calls do not stack duplicate frames.
        wheelFlipper.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp1.gravity = Gravity.CENTER;

        for (int i = 0; i < wheelImages.length(); i++) {
            // Each frame starts from the white background resource, copied to a mutable bitmap and
            // scaled to one reel's width by the full wheel height so that icons can be drawn onto
            // it.
            Bitmap out = Bitmap.createBitmap(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.white_bg).copy(
                            Bitmap.Config.ARGB_8888, true), wheelWidth / countOfWheels,
                    wheelHeight, true));

            Canvas comboImage = new Canvas(out);
            Bitmap previousIcon = null;
            Bitmap currentIcon = null;
            Bitmap nextIcon = null;
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(lp);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            try {
                // With four reels, each icon is a reel's width minus 50 wide and a third of the
                // wheel height tall; with wheelWidth 800 and wheelHeight 600, that is 150 by 200.
                if (countOfWheels == 4) {
                    // Frame 0 uses the last icon as its previous one, so the strip wraps at the
                    // start.
                    if (i == 0) {
                        previousIcon = Bitmap.createScaledBitmap(
                                getBitmapFromAssets("images/"
								        + wheelImages
								        .getString(wheelImages.length() - 1)
								        + ".png", context), wheelWidth
								        / countOfWheels - 50, wheelHeight / 3, true);
                    } else {
                        previousIcon = Bitmap.createScaledBitmap(
                                getBitmapFromAssets("images/"
								        + wheelImages.getString(i - 1) + ".png",
						        context), wheelWidth / countOfWheels - 50,
                                wheelHeight / 3, true);
                    }

                    currentIcon = Bitmap.createScaledBitmap(getBitmapFromAssets(
									"images/" + wheelImages.getString(i) + ".png",
							context), wheelWidth / countOfWheels - 50, wheelHeight / 3,
                            true);

                    // Only the last index wraps to icon 0 as the next image.
                    if (i < wheelImages.length() - 1) {
                        nextIcon = Bitmap
                                .createScaledBitmap(
                                        getBitmapFromAssets("images/"
												+ wheelImages.getString(i + 1) + ".png",
                                                context),
                                        wheelWidth / countOfWheels - 50, wheelHeight / 3, true);
                    } else {
                        nextIcon = Bitmap
                                .createScaledBitmap(
                                        getBitmapFromAssets("images/"
												+ wheelImages.getString(0) + ".png",
                                                context),
                                        wheelWidth / countOfWheels - 50, wheelHeight / 3, true);
                    }
                } else if (countOfWheels == 3) {

                    // Three-reel icons are narrowed by 130 pixels for slot indices above 0 and by
                    // 90 for slot 0, and are 20 pixels shorter than a third of the height.
                    if (Player.getInstance().getSelectedSlots() > 0) {

                        if (i == 0) {
                            previousIcon = Bitmap.createScaledBitmap(
                                    getBitmapFromAssets("images/" + wheelImages.getString(wheelImages.length() - 1) + ".png", context),
                                    wheelWidth / countOfWheels - 130, wheelHeight / 3 - 20, true);
                        } else {
                            previousIcon = Bitmap.createScaledBitmap(
                                    getBitmapFromAssets("images/" + wheelImages.getString(i - 1) + ".png", context),
                                    wheelWidth / countOfWheels - 130, wheelHeight / 3 - 20, true);
                        }
                        currentIcon = Bitmap.createScaledBitmap(
                                getBitmapFromAssets("images/" + wheelImages.getString(i) + ".png", context),
                                wheelWidth / countOfWheels - 130, wheelHeight / 3 - 20, true);
                        // The last index wraps to icon 0 and every other index takes the following
                        // icon; the two checks never both apply.
                        if (i == wheelImages.length() - 1) {
                            nextIcon = Bitmap.createScaledBitmap(
                                    getBitmapFromAssets("images/" + wheelImages.getString(0) + ".png", context),
                                    wheelWidth / countOfWheels - 130, wheelHeight / 3 - 20, true);
                        }
                        if (i < wheelImages.length() - 1) {
                            nextIcon = Bitmap.createScaledBitmap(
                                    getBitmapFromAssets("images/" + wheelImages.getString(i + 1) + ".png", context),
                                    wheelWidth / countOfWheels - 130, wheelHeight / 3 - 20, true);
                        }

                    } else {
                        if (i == 0) {
                            previousIcon = Bitmap.createScaledBitmap(getBitmapFromAssets("images/" + wheelImages.getString(wheelImages.length() - 1) + ".png", context),
                                    wheelWidth / countOfWheels - 90, wheelHeight / 3 - 20, true);
                        } else {
                            previousIcon = Bitmap.createScaledBitmap(getBitmapFromAssets("images/" + wheelImages.getString(i - 1) + ".png", context), wheelWidth
                                            / countOfWheels - 90, wheelHeight / 3 - 20,
                                    true);
                        }
                        currentIcon = Bitmap.createScaledBitmap(getBitmapFromAssets("images/" + wheelImages.getString(i) + ".png", context), wheelWidth
                                        / countOfWheels - 90, wheelHeight / 3 - 20, true);
                        if (i == wheelImages.length() - 1) {
                            nextIcon = Bitmap
                                    .createScaledBitmap(
                                            getBitmapFromAssets("images/" + wheelImages.getString(0) + ".png", context),
                                            wheelWidth / countOfWheels - 90,
                                            wheelHeight / 3 - 20, true);
                        }
                        if (i < wheelImages.length() - 1) {
                            nextIcon = Bitmap
                                    .createScaledBitmap(
                                            getBitmapFromAssets("images/" + wheelImages.getString(i + 1) + ".png", context),
                                            wheelWidth / countOfWheels - 90,
                                            wheelHeight / 3 - 20, true);
                        }
                    }

                }

                int halfWidth = previousIcon.getWidth() / 2;
                int halfHeight = previousIcon.getHeight() / 2;
                // With four reels, icons are drawn 25 pixels from the left: previous at the top,
                // current at wheelHeight / 4 + 30 and next at wheelHeight - wheelHeight / 4. For a
                // wheel 600 pixels high, those are 0, 180 and 450.
                if (countOfWheels > 3) {
                    comboImage.drawBitmap(previousIcon, 25, 0, null);
                    if (countOfWheels > 3) {
                        comboImage.drawBitmap(currentIcon, 25, wheelHeight
                                / countOfWheels + 30, null);

                    } else
                        comboImage.drawBitmap(currentIcon, 25, wheelHeight
                                / countOfWheels, null);


                    comboImage.drawBitmap(nextIcon, 25, wheelHeight - wheelHeight
                            / countOfWheels, null);

                } else {
                    // With three reels, icons are drawn 45 pixels in: previous at the top, current
                    // at wheelHeight / 3 and next two thirds down. For a wheel 600 pixels high,
                    // those are 0, 200 and 400.
                    comboImage.drawBitmap(previousIcon, 45, 0, null);
                    comboImage.drawBitmap(nextIcon, 45, wheelHeight - wheelHeight
                            / countOfWheels, null);

                    if (countOfWheels > 3) {
                        comboImage.drawBitmap(currentIcon, 45, wheelHeight
                                / countOfWheels - 30, null);

                    } else
                        comboImage.drawBitmap(currentIcon, 45, wheelHeight
                                / countOfWheels, null);
                }
            } catch (IOException e) {
                // On a missing asset or JSON entry, the frame is still added, showing only what
                // had been drawn before the failure.
                e.printStackTrace();
                Log.e("Error", "Image Error");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("Error", "Json Error");
            }

            // Each frame is a horizontal LinearLayout holding a single ImageView of the composed
            // bitmap.
            ImageView img = new ImageView(context);

            img.setLayoutParams(lp1);
            img.setImageBitmap(out);
            ll.addView(img);

            wheelFlipper.addView(ll);
        }
    }

    /**
     * Supplies reel items to a WheelView from the list of icon names. Every icon is decoded up
     * front and held through a soft reference, so memory pressure can release it; getItem decodes
     * a cleared one again on demand.
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {

        int imageWidth = 150;
        final int IMAGE_HEIGHT = 100;

        final LinearLayout.LayoutParams params;
        int width = 0;
        private Context context;
        private List<SoftReference<Bitmap>> images;
        JSONArray icons;

        public SlotMachineAdapter(Context context, JSONArray imgs, int width)
                throws IOException, JSONException {

            this.context = context;
            this.width = width;
            this.icons = imgs;
            // Item images are 20 pixels narrower than the reel and a fixed 100 pixels high.
            this.imageWidth = width - 20;
            // A single LayoutParams instance is shared by every item view this adapter returns.
            params = new LinearLayout.LayoutParams(imageWidth, IMAGE_HEIGHT);
            images = new ArrayList<SoftReference<Bitmap>>(imgs.length());
            for (int i = 0; i < imgs.length(); i++) {
                images.add(new SoftReference<Bitmap>(getBitmapFromAssets("images/" + imgs.getString(i) + ".png", context)));
            }
        }

        /**
         * Decodes a drawable resource, scales it to the item size and recycles the full-size
         * original, so only the scaled copy stays in memory.
         */
        private Bitmap loadImage(int id) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, imageWidth, IMAGE_HEIGHT, true);
            bitmap.recycle();
            return scaled;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ImageView img;
            if (convertView != null) {
                img = (ImageView) convertView;
            } else {
                img = new ImageView(context);
            }

            params.gravity = Gravity.CENTER;
            img.setLayoutParams(params);

            SoftReference<Bitmap> bitmapRef = images.get(index);
            Bitmap bitmap = bitmapRef.get();
            // The garbage collector has cleared the soft reference, so the icon is decoded again
            // from assets. If that fails, null is stored and the view shows no image.
            if (bitmap == null) {
                try {
                    bitmap = getBitmapFromAssets("images/" + icons.getString(index) + ".png", context);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }

            img.setImageBitmap(bitmap);
            return img;
        }

        @Override
        public int getItemsCount() {
            // The item count follows the icon list, which bounds the index passed to getItem.
            return icons.length();
        }
    }


    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxBet = maxRate;
    }

    public int getMaxRate() {
        return maxBet;
    }

    /**
     * Steps the bet to the previous rate, stopping at the first entry instead of wrapping. A rate
     * that is not a number, or a missing entry, gives 5. The result is then raised to minRate;
     * with rates 5, 25, 50 and a minRate of 25, stepping down to index 0 yields 25.
     */
    public void decCoin() {
        rateIndex--;
        if (rateIndex < 0) {
            rateIndex = 0;
        }
        try {
            // Rates are read as strings and parsed, so both numeric and quoted entries in the JSON
            // are accepted.
            coin = Integer.parseInt(betRangeArr.getString(rateIndex));
        } catch (NumberFormatException | JSONException e) {
            coin = 5;
        }
        if (coin < minRate)
            coin = minRate;
    }

    public int getWinnerPaid() {
        return winnerPaid;
    }

    /**
     * Sets the bet to maxBet without moving rateIndex, so the next incCoin or decCoin steps from
     * the earlier rate position.
     */
    public void betMax() {
        coin = maxBet;
    }

    /**
     * Steps the bet to the next rate, wrapping from the last entry back to the first; with rates
     * 5, 25, 50 at index 2, the next call moves to index 0 and a bet of 5. Unlike decCoin, it does
     * not apply minRate.
     */
    public void incCoin() {
        rateIndex++;
        if (rateIndex >= betRangeArr.length()) rateIndex = 0;
        try {
            coin = Integer.parseInt(betRangeArr.getString(rateIndex));
        } catch (NumberFormatException | JSONException e) {
            coin = 5;
        }
    }

    public int getCoin() {
        return coin;
    }

    /**
     * Returns the slot's settings object, which is null if initWithSlotNumber has not run or threw
     * before reading it.
     */
    public JSONObject getSettings() throws JSONException {
        return slot_settings;
    }
}
