/*
 * Collects records into two slots, one immediate and one delayed, each holding a pending prefix
 * value plus a batch of length-prefixed records capped near 3072 bytes. When a batch fills, is
 * flushed, or loses its prefix to a new one, the slot packs the prefix and batch, compresses them
 * through NDKUtils, adds a binary header, encodes the bytes to a string with BinaryEncoder and
 * hands that to the engine's record manager under a generated name. Session data reaches both
 * slots through append, while each record goes to one slot, and a full slot makes the logger
 * request an upload thread.
 */
package com.taobao.statistic.core;

import com.taobao.statistic.lifecycle.ModuleBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.garnevio.android.utils.ByteUtils;
import org.garnevio.android.utils.IntUtils;
import org.garnevio.android.utils.NDKUtils;
import org.garnevio.android.utils.StringUtils;
import org.garnevio.lib.codec.binary.encoding.BinaryEncoder;

/**
 * Buffers records in memory and stores them as compressed, encoded batches.
 */
public class BufferedLogger extends ModuleBase {

    /**
     * One buffer whose public work is synchronized on the slot; the private saveBatch is reached
     * only from synchronized methods, and the delayed flag only changes the saved resource name.
     */
    class BufferSlot {
        private ByteArrayOutputStream batchStream = new ByteArrayOutputStream(
                3072);
        private ByteArrayOutputStream pendingStream = new ByteArrayOutputStream(
                2048);
        private int compressFlag = 5146;
        private final byte[] nonce = new byte[12]; // defaults to zero
        private boolean delayed = false;
        private Random random = new Random();
        private int recordCount = 0;

        public BufferSlot(boolean delay) {
            delayed = delay;
        }

        /**
         * Keeps one pending value that is written in front of every batch. If a new value arrives
         * while records already sit in the batch, those records are first saved under the old
         * value with type 5, so each stored batch carries the value that was current when its
         * records were added. Returns false for null or empty input or a failed write, and the
         * batch is reset after the save attempt whether or not it stored anything.
         */
        synchronized boolean appendPending(byte[] value) {
            boolean ret = true;
            if (value != null && value.length > 0) {
                if (pendingStream.size() > 0) {
                    if (batchStream.size() > 0) {
                        saveBatch(5);
                        pendingStream.reset();
                        try {
                            pendingStream.write(value);
                        } catch (IOException e) {
                            ret = false;
                            e.printStackTrace();
                            engine.getExecProxy().onCaughException(e);
                        }
                        batchStream.reset();
                        return ret;
                    } else {
                        pendingStream.reset();
                        try {
                            pendingStream.write(value);
                        } catch (IOException e) {
                            ret = false;
                            e.printStackTrace();
                            engine.getExecProxy().onCaughException(e);
                        }
                        return ret;
                    }
                } else {
                    try {
                        pendingStream.write(value);
                    } catch (IOException e) {
                        ret = false;
                        e.printStackTrace();
                        engine.getExecProxy().onCaughException(e);
                    }
                    return ret;
                }
            } else {
                ret = false;
            }
            return ret;
        }

        /**
         * The batch is kept when nothing was saved, for example while the pending value is still
         * empty, so its records can go out with a later save.
         */
        public synchronized void flush(int recType) {
            if (saveBatch(recType)) {
                batchStream.reset();
                TbsLogger.logInfo(2, "Flush",
                        "Success");

            }
        }

        /**
         * Returns true only when the record would push the batch past 3072 bytes, after the old
         * batch was saved with type 5 and cleared. Example: a batch at 3000 bytes and a record of
         * 70 give 70 + 4 + 3000 = 3074 > 3072, so the batch is saved first and the record starts a
         * new one.
         */
        synchronized boolean addRecord(byte[] rawData) {
            boolean isFull = false;

            if (rawData != null && rawData.length > 0) {
                short recSize = (short) rawData.length;

                if (recSize + 4 + batchStream.size() > 3072) {
                    isFull = true;
                    saveBatch(5);
                    batchStream.reset();
                }

                // Each record is stored as a two-byte length from ByteUtils followed by its bytes.
                byte[] recHead = ByteUtils.fromShort(recSize);
                // An empty batch means a new batch begins, so the count that goes into the next
                // header restarts with this record.
                if (batchStream.size() == 0) {
                    recordCount = 0;
                }

                batchStream.write(recHead, 0, 2);
                batchStream.write(rawData, 0, rawData.length);
                recordCount++;
            }

            return isFull;
        }

        /**
         * The type is clamped to 0..9, so 12 gives Res_9_ followed by the current milliseconds and
         * a random non-negative int, which makes two names from the same millisecond unlikely to
         * match.
         */
        private String buildResName(int recType) {
            if (recType < 0) {
                recType = 0;
            } else if (recType > 9) {
                recType = 9;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Res_");
            sb.append(String.valueOf(recType));
            sb.append('_').append(String.format("%s_%s",
                    System.currentTimeMillis(),
                    random.nextInt(Integer.MAX_VALUE)));

            return sb.toString();
        }

        /**
         * Returns false without storing anything when packBatch yields nothing or the encoded
         * string is empty; flush uses that result to decide whether to clear the batch.
         */
        private boolean saveBatch(int recType) {
            boolean ret = false;

            byte[] buf = packBatch(false);

            if (null != buf && buf.length > 0) {
                String encodedPack = BinaryEncoder
                        .encodeToString(buf);

                if (!StringUtils.isEmpty(encodedPack)) {
                    String resName = buildResName(recType);

                    // Batches from the delayed slot get a _delay suffix, so names from the two
                    // slots differ.
                    if (delayed) {
                        resName += "_delay";
                    }

                    engine.getRecordManager().save(resName, encodedPack);


                    ret = true;
                }
            }

            return ret;
        }

        /**
         * Returns null unless both the pending value and the batch hold data, and also when
         * compression throws or returns null. The compressed input is the pending length as two
         * bytes, then the pending bytes, then the batch bytes, so 100 pending and 500 batch bytes
         * give a validSize of 602.
         */
        private synchronized byte[] packBatch(boolean isDirty) {
            byte[] ret = null;

            short fixSize = (short) pendingStream.size();
            short slotSize = (short) batchStream.size();

            if (fixSize > 0 && slotSize > 0) {
                ByteArrayOutputStream fullBufStream = null;

                try {
                    fullBufStream = new ByteArrayOutputStream();

                    fullBufStream.write(ByteUtils.fromShort(fixSize));
                    fullBufStream.write(pendingStream.toByteArray());
                    fullBufStream.write(batchStream.toByteArray());

                    short validSize = (short) (fixSize + slotSize + 2);
                    byte[] compressed = null;

                    // Errors as well as exceptions from the native call become a null result, so
                    // packBatch returns null instead of propagating them.
                    try {
                        compressed = NDKUtils.Compress(
                                fullBufStream.toByteArray(), 0, validSize,
                                compressFlag);
                    } catch (Throwable e) {
                        compressed = null;
                    }

                    if (null != compressed) {
                        // reuse the stream for the header plus compressed payload
                        fullBufStream.reset();
                        // The header is a four-byte zero int, then the compressed length, the
                        // uncompressed length and the record count as two bytes each, then the 12
                        // nonce bytes: 22 bytes ahead of the compressed data.
                        fullBufStream.write(IntUtils
                                .getBytes(0));
                        short compressedLen = (short) compressed.length;
                        fullBufStream.write(ByteUtils.fromShort(compressedLen));
                        fullBufStream.write(ByteUtils.fromShort(validSize));
                        fullBufStream.write(ByteUtils.fromShort((short) recordCount));
                        fullBufStream.write(nonce);
                        fullBufStream.write(compressed);

                        ret = fullBufStream.toByteArray();
                    }
                } catch (Exception e) {
                    ret = null;
                } finally {
                    if (null != fullBufStream) {
                        try {
                            fullBufStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        fullBufStream = null;
                    }
                }
            }

            return ret;
        }

    }

    /**
     * Both slots are created once in the constructor and never replaced, so the delegating methods
     * below need no null checks.
     */
    private BufferSlot immediateBuffer = null;
    private BufferSlot delayBuffer = null;

    public BufferedLogger(StatisticEngine owner) {
        super(owner);

        immediateBuffer = new BufferSlot(false);
        delayBuffer = new BufferSlot(true);
    }

    /**
     * Runs only while the SDK is started. The device info string becomes the pending value of both
     * slots through append, which can save a batch under the previous value.
     */
    synchronized void persistSession() {
        if (engine.getSdkConfig().isStarted()) {
            String sessionString = engine.getSessionTracker().buildDeviceInfo();
            if (!StringUtils.isEmpty(sessionString)) {
                TbsLogger.logInfo(1, "SessionData",
                        sessionString);

                try {
                    append(sessionString.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    synchronized void append(byte[] rawData) {
        immediateBuffer.appendPending(rawData);
        delayBuffer.appendPending(rawData);
    }

    public synchronized void flush(int recType) {
        immediateBuffer.flush(recType);
        delayBuffer.flush(recType);
    }

    /**
     * When addRecord reports that it saved a full batch, an upload thread is requested.
     */
    synchronized void addToImmediate(byte[] rawData) {
        if (immediateBuffer.addRecord(rawData)) {
            engine.getUploadScheduler().startUploadThread();
        }
    }

    synchronized void addToDelayed(byte[] rawData) {
        if (delayBuffer.addRecord(rawData)) {
            engine.getUploadScheduler().startUploadThread();
        }
    }
}
