/*
 * Implements press-back-twice-to-exit: a first back press shows a short toast, and a second press
 * within the interval kills the app's process. ExitCheck objects, asked in the order they were
 * added, can veto each step. Between presses, only the time of the last accepted first press is
 * kept.
 */
package app.ui;

import android.content.Context;
import android.os.Process;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ExitConfirm {
    private Context context = null;
    
    /**
     * 提示信息
     */
    public static String exitMessage = "再次点击返回退出程序";
    /**
     * The static defaults are copied into each instance when it is created, so later changes
     * affect only new instances; the constructors that take a message and interval override them.
     */
    private CharSequence message = exitMessage;
    
    /**
     * 提示的间隔时间，单位：毫秒
     */
    public static int exitInterval = 2000;
    private int interval = exitInterval;
    
    /**
     * 退出检查
     */
    private List<ExitCheck> checks = new ArrayList<ExitCheck>();
    
    private long lastExitTime = 0;
    
    public ExitConfirm(Context context , ExitCheck check){
        this.context = context;
        if(check != null) this.checks.add(check);
    }
    
    public ExitConfirm(Context context ,int messageResId ,int interval, ExitCheck check){
        this(context, context.getResources().getText(messageResId), interval , check);
    }
    
    public ExitConfirm(Context context,CharSequence message, int interval, ExitCheck check){
        this.context = context;
        this.message = message;
        this.interval = interval;
        if(check != null) this.checks.add(check);
    }
    
    public void addCheck(ExitCheck check){
        this.checks.add(check);
    }
    
    public void handleBack(){
        boolean checkResult = true;
        /**
         * 第一阶段预检查
         */
        for(ExitCheck check : checks){
            checkResult = check.precheck();
            // A failed precheck ends the press with no toast, no exit and no change to the timer.
            if(!checkResult) return;
        }
        
        
        // Example with a 2000 ms interval: a first press at 10000 stores that time. A press at
        // 11500 takes the exit path, while one at 12500 counts as a new first press. The timer
        // starts at 0, so the very first press takes the first-press path.
        long cur = System.currentTimeMillis();
        /**
         * 在间隔时间内
         */
        if(cur - this.lastExitTime < this.interval){
            /**
             * 第二阶段检查
             */
            for(ExitCheck check : checks){
                checkResult = check.confirmExit();
                if(!checkResult) return;
            }
            
            /**
             * 第三阶段检查
             */
            for(ExitCheck check : checks){
                checkResult = check.checkInWindow();
                if(!checkResult) return;
            }
            //退出程序
            Process.killProcess(Process.myPid());
        }else {
            /**
             * 第二阶段检查
             */
            for(ExitCheck check : checks){
                checkResult = check.confirmFirstPress();
                // The first refusal stops the loop, and both the toast and the timer update are
                // skipped.
                if(!checkResult) break;
            }
            
            if(checkResult){
                this.lastExitTime = cur;
                //提示用户“再次点击退出程序”
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    public static class ExitCheck{
        //预检查
        public boolean precheck(){
            return true;
        }
        //时间窗口内检查，通过后退出程序
        public boolean checkInWindow(){
            return true;
        }
        //第一次按下后触发
        public boolean confirmFirstPress(){
            return true;
        }
        //在间隔时间内再次按下后触发
        public boolean confirmExit(){
            return true;
        }
    }
}
