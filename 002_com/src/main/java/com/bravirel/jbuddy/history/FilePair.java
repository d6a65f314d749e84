package com.bravirel.jbuddy.history;

import java.io.File;

public class FilePair {
    private static final String[] affixes = {
        decodeString("".toCharArray()),
        decodeString("".toCharArray())
    };

    private FileAccess dataFile;
    private FileAccess backupFile;

    public FilePair(File dataFile) {
        this.dataFile = new FileAccess(dataFile);
        File backupFile = new File(
            dataFile.getParentFile(),
            affixes[0]+dataFile.getName()+affixes[1]
        );
        this.backupFile = new FileAccess(backupFile);
    }

    public File getDataFile() {
        return dataFile.getFile();
    }

    public FileAccess getDataStore() {
        return dataFile;
    }

    public File getBackupFile() {
        return backupFile.getFile();
    }

    public FileAccess getBackupStore() {
        return backupFile;
    }

    private static String decodeString(char[] array) {
        int i = 0;
        while (i < array.length) {
            switch (i % 5) {
            case 0: array[i] ^= ']'; break;
            case 1: array[i] ^= ' '; break;
            case 2: array[i] ^= '!'; break;
            case 3: array[i] ^= 'v'; break;
            default: array[i] ^= '\u0002'; break;
            }
            ++i;
        }
        return new String(array).intern();
    }
}
