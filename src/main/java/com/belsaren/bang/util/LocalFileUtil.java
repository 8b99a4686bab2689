/*
 * Writes and reads whole text files on local storage, creating missing parent directories before
 * each write. saveLocalTxt turns a name into a .txt path under BizConstant.TXT_DIR and hands the
 * write to addTxtToFileWrite inside a task given to UIThreadUtil.postTask. saveFile and readFile
 * work on a full path in one step. Each method catches and prints its own exceptions rather than
 * passing them on: writers leave the file as it was, and readFile returns an empty string.
 */
package com.belsaren.bang.util;

import com.belsaren.bang.constant.BizConstant;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;

public class LocalFileUtil {
    /**
     * 存本地文件
     */
    public static void saveLocalTxt(String name, String data, boolean isAdd) {
        // The directory setup and the write all run inside this Runnable, so they happen when
        // UIThreadUtil runs the task; name, data and isAdd are the values captured at the call.
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    File directory = new File(BizConstant.BASE_DIR);
                    if (!directory.exists()) {
                        directory.mkdirs();
                        directory.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The name is appended to TXT_DIR as is, with no separator added, so "log"
                    // becomes TXT_DIR followed directly by "log.txt".
                    String textPath = BizConstant.TXT_DIR + name + ".txt";
                    File txtFile = new File(textPath);
                    if (!txtFile.exists()) {
                        txtFile.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String textPath = BizConstant.TXT_DIR + name + ".txt";
                LocalFileUtil.addTxtToFileWrite(textPath, data, isAdd);
            }
        });

    }

    /**
     * 向txt文档追加内容 FileWriter加入列表方式
     *
     * @param filePath 文件路径
     * @param content 追加文本
     * @param isAdd 是否追加到原有内容之后（false 则覆盖）
     */
    public static void addTxtToFileWrite(String filePath, String content, boolean isAdd) {
        FileWriter fw = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File directory = new File(file.getParent());
                directory.mkdirs();
                file.createNewFile();
            }
            //关键方法参数：true--追加，false-覆盖
            fw = new FileWriter(file, isAdd);
            // The line break goes before the content, so each call starts a new line; with isAdd
            // false the rewritten file opens with an empty line.
            fw.write("\r\n");
            fw.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 向txt文档追加内容 BufferWriter使用 保证换行写效果
     */
    private void addTxtToFileBuffered(File f, String txt) {
        BufferedWriter bufferedWriter = null;
        try {
            // Opens in append mode, and newLine writes the platform line separator before the
            // text.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true)));
            bufferedWriter.newLine();
            String content = txt;
            bufferedWriter.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //存储文档
    public static void saveFile(String fileName, String content) {
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                File directory = new File(file.getParent());
                directory.mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The whole file is replaced with the string encoded in the platform default charset.
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取文档
    public static String readFile(String fileName) {
        try {
            FileInputStream in = new FileInputStream(fileName);
            byte[] buffer = new byte[1024];
            // 输出流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 将数据读到输出流中
            int len;
            // Reads in 1024-byte chunks until end of stream, collecting a file of any size in
            // memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // 这里应该将输入输出流关闭
            in.close();
            out.close();
            // 将读出的文件内容转换为字符串。
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any exception, including a missing file, so an empty result does not tell an
        // empty file from a failed read.
        return "";
    }
}
