/*
 * Keeps up to three remembered logins (account name, encrypted password, uid) in one private
 * SharedPreferences file, as numbered slots 1 to 3 with slot 1 the most recent. saveAccount moves
 * the saved account to slot 1 and pushes older entries down. removeAccount pulls later entries up
 * and clears slot 3. getAccountList reads the slots in order, decrypting passwords through
 * CryptoUtil. Every method relies on filled slots staying contiguous from slot 1, and
 * ResourceHelper.accountMode switches new accounts to a single-slot mode.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pellaro.api.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号记住密码存储功能，最多保存三个账号
 */
public class AccountStore {
    /**
     * Used only to open the preferences file; every read and write goes through it.
     */
    public Context context;

    public AccountStore(Context context) {
        this.context = context;
    }

    /**
     * 读取指定key的值并解密
     * @param key
     * @return
     */
    public String readDecrypted(String key) {

        // All slots live in the one file "qyaccount_file_name"; a missing key reads back as "",
        // and that value is still passed to CryptoUtil.decrypt.
        String value = readPreference("qyaccount_file_name", key);

        return CryptoUtil.decrypt(value);
    }

    public String readPreference(String fileName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, which is what the TextUtils.isEmpty checks
        // elsewhere use to spot a free slot.
        String value = sharedPreferences.getString(key, "");
        return value;
    }

    public void writePreference(String fileName, String key, String value) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit() writes synchronously before returning, so the next readPreference sees the
            // value; any exception is swallowed, so callers get no sign of a failed write.
            editor.commit();
        } catch (Exception e) {

        }
    }

    public boolean hasAccount() {
        boolean bool = true;
        // Slots fill from slot 1 downward, so a non-empty slot 1 means at least one account is
        // stored.
        String account = readPreference("qyaccount_file_name", "qyaccount_1");
        if (TextUtils.isEmpty(account)) {
            bool = false;
        }
        return bool;
    }


    /**
     * Checks slot 1, then 2, then 3, and returns the first matching slot key, or "" when none
     * match; a null account throws, and an empty account matches slot 1 when slot 1 is empty.
     */
    public String findAccountSlot(String account) {

        if (account.equals(readPreference("qyaccount_file_name", "qyaccount_1")))
            return "qyaccount_1";
        else if (account.equals(readPreference("qyaccount_file_name", "qyaccount_2")))
            return "qyaccount_2";
        else if (account.equals(readPreference("qyaccount_file_name", "qyaccount_3")))
            return "qyaccount_3";
        else return "";
    }


    /**
     * Returns null, not an empty list, when slot 1 is empty; otherwise one map per filled slot
     * with keys account, password (decrypted) and uid, stopping at the first empty slot. For
     * example, slots 1 and 2 filled and slot 3 empty gives two maps in slot order.
     */
    public List getAccountList() {
        List list = new ArrayList();
        if (TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_1"))) {
            return null;
        } else if (TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_2"))) {
            Map accountMap1 = new HashMap();
            accountMap1.put("account", readPreference("qyaccount_file_name", "qyaccount_1"));
            accountMap1.put("password", readDecrypted("qypassword_1"));
            accountMap1.put("uid", readPreference("qyaccount_file_name", "qyuid_1"));
            list.add(accountMap1);
            return list;
        } else if (TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_3"))) {
            Map accountMap1 = new HashMap();
            accountMap1.put("account", readPreference("qyaccount_file_name", "qyaccount_1"));
            accountMap1.put("password", readDecrypted("qypassword_1"));
            accountMap1.put("uid", readPreference("qyaccount_file_name", "qyuid_1"));
            list.add(accountMap1);
            Map accountMap2 = new HashMap();
            accountMap2.put("account", readPreference("qyaccount_file_name", "qyaccount_2"));
            accountMap2.put("password", readDecrypted("qypassword_2"));
            accountMap2.put("uid", readPreference("qyaccount_file_name", "qyuid_2"));
            list.add(accountMap2);
            return list;
        } else {
            // Reaching here means slot 3 is filled, and by contiguity slots 1 and 2 are too, so
            // all three are read.
            Map accountMap1 = new HashMap();
            accountMap1.put("account", readPreference("qyaccount_file_name", "qyaccount_1"));
            accountMap1.put("password", readDecrypted("qypassword_1"));
            accountMap1.put("uid", readPreference("qyaccount_file_name", "qyuid_1"));
            list.add(accountMap1);
            Map accountMap2 = new HashMap();
            accountMap2.put("account", readPreference("qyaccount_file_name", "qyaccount_2"));
            accountMap2.put("password", readDecrypted("qypassword_2"));
            accountMap2.put("uid", readPreference("qyaccount_file_name", "qyuid_2"));
            list.add(accountMap2);
            Map accountMap3 = new HashMap();
            accountMap3.put("account", readPreference("qyaccount_file_name", "qyaccount_3"));
            accountMap3.put("password", readDecrypted("qypassword_3"));
            accountMap3.put("uid", readPreference("qyaccount_file_name", "qyuid_3"));
            list.add(accountMap3);
            return list;
        }
    }


    /**
     * Puts the account in slot 1, most recent first. An already stored account is rotated up: with
     * [A,B,C], saving C gives [C,A,B]. A new account pushes the others down unless accountMode is
     * 1.
     */
    public void saveAccount(String account, String password, String uid) {


        // Already in slot 1: only its password and uid are rewritten in place.
        if (account.equals(readPreference("qyaccount_file_name", "qyaccount_1"))) {
            saveFirstAccount(account, password, uid);
            return;
        } else if (account.equals(readPreference("qyaccount_file_name", "qyaccount_2"))) {
            saveAccountRotatingTwo(account, password, uid);
            return;
        } else if (account.equals(readPreference("qyaccount_file_name", "qyaccount_3"))) {
            saveAccountRotatingThree(account, password, uid);
            return;
        } else {

            // Encrypted once from the password's default-charset bytes and reused for every slot-1
            // write below.
            String newPWD = CryptoUtil.encrypt(password.getBytes());

            // In accountMode 1 a new account never shifts others: it fills an empty slot 1 or
            // replaces whatever slot 1 holds.
            if (ResourceHelper.accountMode == 1) {
                if (TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_1"))) {
                    writePreference("qyaccount_file_name", "qyaccount_1", account);
                    writePreference("qyaccount_file_name", "qypassword_1", newPWD);
                    writePreference("qyaccount_file_name", "qyuid_1", uid);
                } else {
                    saveFirstAccount(account, password, uid);
                }
                return;

            } else {
                // Empty slot 1 means there is nothing to shift; control falls through to the
                // slot-1 write.
                if (TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_1"))) {


                } else if (TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_2"))) {
                    //第2个位置
                    writePreference("qyaccount_file_name", "qyaccount_2", readPreference("qyaccount_file_name", "qyaccount_1"));
                    // The stored encrypted string is copied as is, so moving a slot never
                    // re-encrypts.
                    writePreference("qyaccount_file_name", "qypassword_2", readPreference("qyaccount_file_name", "qypassword_1"));
                    writePreference("qyaccount_file_name", "qyuid_2", readPreference("qyaccount_file_name", "qyuid_1"));
                } else {
                    //第3个位置
                    if (!TextUtils.isEmpty(readPreference("qyaccount_file_name", "qyaccount_2"))) {
                        // Whatever slot 3 held is overwritten and lost: with [A,B,C], saving new D
                        // gives [D,A,B].
                        writePreference("qyaccount_file_name", "qyaccount_3", readPreference("qyaccount_file_name", "qyaccount_2"));
                        writePreference("qyaccount_file_name", "qypassword_3", readPreference("qyaccount_file_name", "qypassword_2"));
                        writePreference("qyaccount_file_name", "qyuid_3", readPreference("qyaccount_file_name", "qyuid_2"));
                    }
                    //第2个位置
                    writePreference("qyaccount_file_name", "qyaccount_2", readPreference("qyaccount_file_name", "qyaccount_1"));
                    writePreference("qyaccount_file_name", "qypassword_2", readPreference("qyaccount_file_name", "qypassword_1"));
                    writePreference("qyaccount_file_name", "qyuid_2", readPreference("qyaccount_file_name", "qyuid_1"));
                }

                //第1个位置
                writePreference("qyaccount_file_name", "qyaccount_1", account);
                // Slot 1 was copied into slot 2 above before being overwritten here.
                writePreference("qyaccount_file_name", "qypassword_1", newPWD);
                writePreference("qyaccount_file_name", "qyuid_1", uid);
                return;

            }


        }


    }

    /**
     * Shifts later slots up over the removed one, then clears slot 3. With [A,B,C], removing A
     * gives [B,C,""] and removing C gives [A,B,""]. An unknown account returns before any write.
     */
    public void removeAccount(String account) {
        if (findAccountSlot(account).equals("qyaccount_1")) {
            //第一个位置
            writePreference("qyaccount_file_name", "qyaccount_1", readPreference("qyaccount_file_name", "qyaccount_2"));
            writePreference("qyaccount_file_name", "qypassword_1", readPreference("qyaccount_file_name", "qypassword_2"));
            writePreference("qyaccount_file_name", "qyuid_1", readPreference("qyaccount_file_name", "qyuid_2"));
            //第二个位置
            writePreference("qyaccount_file_name", "qyaccount_2", readPreference("qyaccount_file_name", "qyaccount_3"));
            writePreference("qyaccount_file_name", "qypassword_2", readPreference("qyaccount_file_name", "qypassword_3"));
            writePreference("qyaccount_file_name", "qyuid_2", readPreference("qyaccount_file_name", "qyuid_3"));

        } else if (findAccountSlot(account).equals("qyaccount_2")) {
            //第二个位置
            writePreference("qyaccount_file_name", "qyaccount_2", readPreference("qyaccount_file_name", "qyaccount_3"));
            writePreference("qyaccount_file_name", "qypassword_2", readPreference("qyaccount_file_name", "qypassword_3"));
            writePreference("qyaccount_file_name", "qyuid_2", readPreference("qyaccount_file_name", "qyuid_3"));

        } else if (findAccountSlot(account).equals("qyaccount_3")) {
            //第三个位置


        } else {
            return; //找不到此账号
        }
        //最后一个位置清空
        writePreference("qyaccount_file_name", "qyaccount_3", "");
        writePreference("qyaccount_file_name", "qypassword_3", "");
        writePreference("qyaccount_file_name", "qyuid_3", "");
    }


    /**
     * Overwrites slot 1 only, encrypting the plain password; slots 2 and 3 are untouched.
     */
    public void saveFirstAccount(String account, String password, String uid) {
        writePreference("qyaccount_file_name", "qyaccount_1", account);
        writePreference("qyaccount_file_name", "qypassword_1", CryptoUtil.encrypt(password.getBytes()));
        writePreference("qyaccount_file_name", "qyuid_1", uid);
    }


    public void saveAccountRotatingTwo(String account, String password, String uid) {
        // Slot 1 must be copied into slot 2 before slot 1 is overwritten, or the old slot-1 entry
        // is lost: with [A,B,C], saving B gives [B,A,C].
        writePreference("qyaccount_file_name", "qyaccount_2", readPreference("qyaccount_file_name", "qyaccount_1"));
        writePreference("qyaccount_file_name", "qypassword_2", readPreference("qyaccount_file_name", "qypassword_1"));
        writePreference("qyaccount_file_name", "qyuid_2", readPreference("qyaccount_file_name", "qyuid_1"));

        writePreference("qyaccount_file_name", "qyaccount_1", account);
        writePreference("qyaccount_file_name", "qypassword_1", CryptoUtil.encrypt(password.getBytes()));
        writePreference("qyaccount_file_name", "qyuid_1", uid);
    }


    public void saveAccountRotatingThree(String account, String password, String uid) {
        // Order is 3←2, then 2←1, then the new slot 1, so each slot is read before it is
        // overwritten: with [A,B,C], saving C gives [C,A,B].
        writePreference("qyaccount_file_name", "qyaccount_3", readPreference("qyaccount_file_name", "qyaccount_2"));
        writePreference("qyaccount_file_name", "qypassword_3", readPreference("qyaccount_file_name", "qypassword_2"));
        writePreference("qyaccount_file_name", "qyuid_3", readPreference("qyaccount_file_name", "qyuid_2"));

        writePreference("qyaccount_file_name", "qyaccount_2", readPreference("qyaccount_file_name", "qyaccount_1"));
        writePreference("qyaccount_file_name", "qypassword_2", readPreference("qyaccount_file_name", "qypassword_1"));
        writePreference("qyaccount_file_name", "qyuid_2", readPreference("qyaccount_file_name", "qyuid_1"));

        writePreference("qyaccount_file_name", "qyaccount_1", account);
        writePreference("qyaccount_file_name", "qypassword_1", CryptoUtil.encrypt(password.getBytes()));
        writePreference("qyaccount_file_name", "qyuid_1", uid);

    }


}
