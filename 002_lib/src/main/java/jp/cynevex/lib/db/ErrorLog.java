/*
 * Appends one line per error to the file named by mLogFile. A sibling ".lock" file guards each
 * write so that separate processes do not interleave their lines. writeErr takes the lock and
 * opens the file for appending. It writes a timestamp, a category (SQLException or other), the
 * error type, the application name, the exception text, and either the given position or the top
 * stack frame. It then removes the lock. While mLogFile is null nothing is written.
 */
package jp.cynevex.lib.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * 説明：
 *      エラー発生時にログを取るためのコンポーネント
 *      存在しないファイルにログを書き込もうとした場合は、新規ファイルとして作成してくれる
 *
 */
@Deprecated
public class ErrorLog {

    public static final String ERR_DEFAULT              = "DB_ACCESS_ERROR";

    /**
     * mAppName goes into every line through string concatenation, so a null value shows as the
     * text null.
     */
    protected static String mAppName = null;
    protected static String mLogFile = null;

    /**
     * ログに書き込み
     * @param e     エラーだったクラスをthrowしてください
     */
    public static synchronized void writeErr(Exception e)
    {
        writeErr(e, null, ERR_DEFAULT);
    }
    /**
     * ログに書き込み
     * @param e         エラーだったクラス
     * @param errorpos  エラーが出た箇所がわかるならば引数指定してください (例) jp.cynevex.vc.patch.restype#getResType
     * @param err_type  エラーの種類
     */
    public static synchronized void writeErr(Exception e, String errorpos, String err_type)
    {
        // ログファイルの指定が無いときは何もしない
        if (mLogFile == null) {
            return;
        }

        // The lock is taken before the file is opened, so a second writer waits in createLock
        // instead of writing into the middle of a line.
        createLock(mLogFile);
        //エラーログファイルの取得・無ければ作成
        File f = new File(mLogFile);
        FileWriter fw = null;
        try{
            if( !f.exists() ){
                fw = new FileWriter(f);
            } else {
                //ファイルが存在した場合は追記モードで開く
                fw = new FileWriter(f,true);
            }
            //エラーログの範囲
            if( fw != null){
                fw.write( getDate() );
                // Subclasses of SQLException also fall into the connection-failure category.
                if (e instanceof SQLException) {
                    fw.write( "【接続障害】 / " );
                } else {
                    fw.write( "【その他障害】 / " );
                }
                fw.write( " "+err_type+" ("+mAppName+") / " );
                fw.write( e.toString()+" / " );
                if (errorpos != null) {
                    fw.write( errorpos + "\r\n" );
                } else {
                    StackTraceElement[] els = e.getStackTrace();
                    if (els != null && els.length > 0) {
                        // Only the first stack frame is written, which is the place where the
                        // exception was created.
                        fw.write(els[0].toString()+"\r\n");
                    } else {
                        fw.write( "\r\n" );
                    }
                }
                fw.flush();
                fw.close();
            }
        }catch (IOException e1){
            // A write failure is swallowed; the lock is still removed below, so later writers are
            // not blocked.
            try { if (fw != null) fw.close(); } catch (IOException e2) {}
            fw = null;
        }

        deleteLock(mLogFile);
    }

    private static void createLock(String file)
    {
        // The loop ends only when this caller creates the lock, or when the lock cannot be created
        // at all.
        for (;;) {
            File lockFile = new File(file + ".lock");
            if (!lockFile.exists()) {
                try {
                    // createNewFile is atomic. If another process wins the race, it returns false
                    // and the loop checks again.
                    if (lockFile.createNewFile()) {
                        break;
                    }
                } catch (IOException ex1) {
                    // ロックファイルを作れない場所には書き込めないので、待たずに進む
                    break;
                }
            } else {
                long lockTime = lockFile.lastModified();
                long now = Calendar.getInstance().getTime().getTime();

                // 1分以上古いロックは削除して取り直す
                if (lockTime < (now - 60000)) {
                    lockFile.delete();
                    continue;
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex2) {
                    }
                }
            }
        }
    }

    private static void deleteLock(String file)
    {
        // ロック解除
        File lockFile = new File(file + ".lock");
        if (lockFile.exists()) {
            lockFile.delete();
        }
    }

    private static String getDate(){
        // The "00" pattern pads each field to two digits, for example month 3 gives "03"; the year
        // is left as it is.
        NumberFormat formatter = new DecimalFormat("00");
        //カレンダーインスタンス取得
        Calendar calendar = Calendar.getInstance();
        // 現在日時を設定
        Date currentTime = new Date();
        calendar.setTime(currentTime);
        //各要素を取得
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January reads 0 and becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // HOUR_OF_DAY gives the 24-hour clock, so 3 pm is written as 15時.
        int houre = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        //文字形成
        return   year
            +"年"+formatter.format(month)
            +"月"+formatter.format(date)+"日"
            +formatter.format(houre)+"時"
            +formatter.format(minute)+"分"
            +formatter.format(second)+"秒";
    }

}
