/*
 * Runs a batch of lines through a child shell and collects the exit code, standard output and
 * standard error into a CommandResult. The shell is "su" or "sh", depending on useRoot. The static
 * runCommand writes each non-null line plus a newline, then "exit", and reads stdout on the
 * calling thread while a helper thread drains stderr. It waits for both streams before it takes
 * the exit code. The InfoProvider methods keep no state and report an available, non-blocking
 * provider with an empty name.
 */
package com.velbeno.kuaishou.addfp.android.shell;

import com.velbeno.kuaishou.addfp.core.listener.ProviderListener;
import com.velbeno.kuaishou.addfp.core.provider.InfoProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellCommand implements InfoProvider {

   /**
    * If anything throws before they are set, the result stays -1 and both messages stay null; for
    * example, a failing exec gives (-1, null, null). Output lines are joined with "|" and the
    * trailing separator is cut off, so lines "a" and "b" become "a|b".
    */
   public static CommandResult runCommand(String[] commands, boolean useRoot, boolean unusedFlag) {
       Process process = null;
       BufferedReader successResult = null;
       BufferedReader errorResult = null;
       int result = -1;
       DataOutputStream os = null;
       String errorMsg = null;
       String successMsg = null;

       try {
           process = Runtime.getRuntime().exec(useRoot ? "su" : "sh");
           os = new DataOutputStream(process.getOutputStream());

           for (int i = 0; i < commands.length; ++i) {
               String command = commands[i];
               if (command != null) {
                   os.write(command.getBytes());
                   os.writeBytes("\n");
                   os.flush();
               }
           }

           // Sending exit makes the shell end after the batch, so both readLine loops reach end of
           // stream instead of waiting for more input.
           os.writeBytes("exit\n");
           os.flush();
           StringBuilder successMsgBuilder = new StringBuilder();
           StringBuilder errorMsgBuilder = new StringBuilder();
           successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
           errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
           // Both streams are read while the shell runs, so neither pipe fills up and blocks it.
           BufferedReader errorReader = errorResult;
           Thread errorThread = new Thread(() -> {
               try {
                   String line;
                   while ((line = errorReader.readLine()) != null) {
                       errorMsgBuilder.append(line).append("|");
                   }
               } catch (IOException e) {
                   ErrorLogger.log(e);
               }
           });
           errorThread.start();

           String s;
           while ((s = successResult.readLine()) != null) {
               successMsgBuilder.append(s).append("|");
           }

           successMsg = successMsgBuilder.toString();
           if (successMsg.length() > 0) {
               successMsg = successMsg.substring(0, successMsg.length() - 1);
           }

           // Joining the error thread first makes sure every stderr line is in errorMsgBuilder
           // before it is read. After "exit", waitFor returns the status of the last command the
           // shell ran.
           errorThread.join();
           result = process.waitFor();

           errorMsg = errorMsgBuilder.toString();
           if (errorMsg.length() > 0) {
               errorMsg = errorMsg.substring(0, errorMsg.length() - 1);
           }
       } catch (IOException e) {
           ErrorLogger.log(e);
       } catch (Exception e) {
           ErrorLogger.log(e);
       } finally {
           // Cleanup runs on both success and failure, and destroy is reached even when a close
           // throws, because that exception is caught inside this inner try.
           try {
               if (os != null) {
                   os.close();
               }

               if (successResult != null) {
                   successResult.close();
               }

               if (errorResult != null) {
                   errorResult.close();
               }
           } catch (IOException e) {
               ErrorLogger.log(e);
           }

           if (process != null) {
               process.destroy();
           }

       }

       return new CommandResult(result, successMsg, errorMsg);
   }

   @Override
   public void setListener(ProviderListener listener) {
   }

   @Override
   public boolean isAvailable() {
       return true;
   }

   @Override
   public String getName() {
       return "";
   }

   @Override
   public boolean isBlocking() {
       return false;
   }

   @Override
   public void close() {
   }
}
