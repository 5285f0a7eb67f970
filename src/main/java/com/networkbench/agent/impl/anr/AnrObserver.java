/*
 * Watches a directory for file events and, on the first event whose name contains "trace", gathers
 * ANR data into the shared AnrRecord singleton and hands it to AnrCollector. onEvent blocks repeat
 * runs with anrTriggered, then works in order. It stamps the time, starts a background logcat
 * reader and, when storage read permission is granted, a background trace-file reader. It then
 * waits for the system's not-responding process report, records thread stacks and stores the
 * record. The two reader threads fill the same record at the same time as the rest of onEvent
 * runs.
 */
package com.networkbench.agent.impl.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.FileObserver;
import android.os.Looper;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件监控类，用来监控/data/anr文件夹。
 */
public class AnrObserver extends FileObserver {

	private static final AgentLog logger = AgentLogManager.getAgentLog();
	private Context context;
	/**
	 * Holds 0 until the first trace event and 1 after it; nothing here resets it, so each observer
	 * instance collects at most once.
	 */
	private AtomicInteger anrTriggered = new AtomicInteger(0);

	private AnrRecord anrRecord;

	public AnrObserver(String path, int mask) {
		super(path, mask);
	}

	public AnrObserver(Context context, String path, int mask) {
		this(path, mask);
		this.context = context;
	}

	@Override
	public void onEvent(int event, String path) {// 监听到ANR问题，收集ANR信息
		if (path == null)
			return;

        if (!Harvest.isAnr_enabled()) {
            return;
        }
        // The event path is relative to the watched directory, so it is joined to the anr
        // directory before the name test and the later file read.
        path = "/data/anr/" + path;
        if (!path.contains("trace")) {
			logger.error("not find trace.txt");
			return;
		}

		// The check and the set run under this object's lock, so two events arriving together
		// cannot both continue.
		synchronized (this) {
			if (anrTriggered.get() != 0) {
				return;
			}
			anrTriggered.set(1);
		}
		logger.info("FileObserver has find anr!");
		anrRecord = AnrRecord.getInstance();
		AnrCollector anrCollector = AnrCollector.getInstance();
		if (anrRecord != null && anrCollector != null) {
			try {
				// A time already set on the record is kept; one is stamped only while the field is
				// still 0.
				if (anrRecord.time == 0) {
					anrRecord.setTime(System.currentTimeMillis());
				}
				startLogcatCapture();

				if (hasStoragePermission()) {
					// 将trace.txt存储起来
					readTraceFile(path);
				} else {
					// 如果没有存储权限，只记录权限错误信息
					String errorTip = "java.io.FileNotFoundException: /data/anr/traces.txt: open failed: EACCES (Permission denied)";
					logger.info(errorTip);
				}

				logger.info("store tracefile finished");
				logger.info("store stack finished");
				// Can block for about a minute inside findErrorStateInfo while it polls for the
				// system's error report.
				recordAnrProcessState(context);
				reportAllThreadStacks();// 获取当前所有线程堆栈信息
				anrCollector.store(anrRecord);// 保存anr信息
				logger.info("store all finished");
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		anrCollector.update(null, null, 0);
	}

	/**
	 * 打印当前所有线程堆栈，主线程空堆栈也会记录
	 */
	private void reportAllThreadStacks() {
		final Thread main = Looper.getMainLooper().getThread();

		// Ordered so the main thread sorts after every other thread, and the others sort in
		// descending name order.
		Map<Thread, StackTraceElement[]> mapThread = new TreeMap<Thread, StackTraceElement[]>(
				new Comparator<Thread>() {
					public int compare(Thread o1, Thread o2) {
						if (o1 == o2) {
							return 0;
						}

						if (o1 == main) {
							return 1;
						}

						if (o2 == main) {
							return -1;
						}
						int byName = o2.getName().compareTo(o1.getName());
						// Threads of the same name are told apart by id, so none replaces another.
						return byName != 0 ? byName : Long.compare(o2.getId(), o1.getId());
					}
				});
		Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
		for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
			// Threads with empty stacks are dropped, but the main thread is kept even when its
			// stack is empty.
			if (entry.getKey() == main || entry.getValue().length > 0) {
				mapThread.put(entry.getKey(), entry.getValue());
			}
		}
		AnrRecord anrCollector = AnrRecord.getInstance();
		JsonArray allThreadsStack = anrCollector.buildThreadStacks(mapThread);
		anrCollector.setThreadStacks(allThreadsStack);
		logger.info("anr all thread stack : " + allThreadsStack.toString());
	}

	/**
	 * 抓取logcat日志
	 */
	private void startLogcatCapture() {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Process process = null;
					try {
						BufferedReader bufferedReader = null;
						process = Runtime.getRuntime().exec("logcat");
						bufferedReader = new BufferedReader(
								new InputStreamReader(process.getInputStream()));
						String line;
						StringBuffer sBuffer = anrRecord.getLogBuffer();
						// The buffer's capacity is the cap: a line is appended while the length is
						// still below it, so the last line can pass the capacity, and reading
						// stops at the next line.
						int logLimit = sBuffer.capacity();
						// readLine blocks while logcat waits for new output, so this loop ends
						// only when the cap is hit, the stream ends or a read fails.
						while ((line = bufferedReader.readLine()) != null) {
							if (sBuffer.length() < logLimit) {
								sBuffer.append(timestamp()).append(line)
										.append("\n");
							} else {
								logger.info("anr log cap is full!");
								break;
							}
						}
						bufferedReader.close();

					} catch (Throwable e) {
						logger.error("getlog e = " + e);
					} finally {
						// Ends logcat, which streams on by itself, and closes its output on an error.
						if (process != null) {
							process.destroy();
						}
					}
				}
			}).start();
		} catch (Exception e) {
			logger.info("pthreadcreate" + e);
		}
	}

	/**
	 * anr日志中时间格式化
	 *
	 * @return 转换过的时间格式
	 */
	private String timestamp() {
		// Prefixes each logcat line with the local time to the millisecond, with no separator
		// before the line text.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
				.format(new Date());
	}

	private void recordAnrProcessState(Context context) {
		if (context == null)
			return;

		try {
			android.app.ActivityManager.ProcessErrorStateInfo error = findErrorStateInfo(
					context, 60 * 1000);
			if (error == null) {
				logger.debug("can not find processErrorState");
				return;
			}

			int myPid = android.os.Process.myPid();
			// Only a report for this process is recorded; a not-responding entry for another
			// process leaves the record unchanged.
			if (error.pid == myPid) {
				String reason = error.shortMsg; // ANR错误类型
				String stack = error.longMsg; // ANR具体信息（进程CPU消耗、ANR时间、ANR概况、ANR详情）

				anrRecord.setLongMsg(stack);
				anrRecord.setShortMsg(reason);
				logger.info("anr AnrTypestr" + anrRecord.getAnrType());
				logger.info("anr anrmessage" + anrRecord.getAnrMessage());

				fillAnrDetails(stack, anrRecord);
			}
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * 后台线程，进行/data/anr/trace.txt文件读取和ANR信息存储
	 *
	 * @param fileName
	 */
	public void readTraceFile(final String fileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(fileName);
				BufferedReader reader = null;
				StringBuilder stringBuilder = new StringBuilder();
				try {
					reader = new BufferedReader(new FileReader(file));
					String tempString;
					// Matches a line of five dashes, "end", a number and five dashes; reading
					// stops at the first such line, so only the first block is kept and that line
					// is left out.
					Pattern pattern = Pattern.compile("-{5}\\send\\s\\d+\\s-{5}");
					while ((tempString = reader.readLine()) != null && !matchesLine(pattern, tempString)) {
						stringBuilder.append(tempString);
						stringBuilder.append('\n');
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// After a read failure, the text read so far is still stored, even if it is empty.
				anrRecord.setTrace(stringBuilder.toString());
                logger.info("trace.txt :" + stringBuilder.toString());
            }
		}).start();
	}

	protected ActivityManager.ProcessErrorStateInfo findErrorStateInfo(Context mContext, long timeoutMills) {
		final ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// For 60000 ms the quotient is 120; the loop polls and sleeps 500 ms until i reaches 120,
		// so it makes at most 121 polls before returning null.
		final long quotient = timeoutMills / 500;
		int i = 0;
		while (true) {
			List<ActivityManager.ProcessErrorStateInfo> processes = am.getProcessesInErrorState();
			if (processes != null) {
				for (ActivityManager.ProcessErrorStateInfo process : processes) {
					// Returns the first NOT_RESPONDING entry in the list, whichever process it
					// belongs to.
					if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
						return process;
					}
				}
			}
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				logger.debug("geteErrorStateInfo e = " + e);
			}
			if (i++ >= quotient) return null;
		}
	}

	private static boolean matchesLine(Pattern pattern, String tempString) throws IOException {
		return tempString != null && pattern != null && pattern.matcher(tempString).matches();
	}

	private void fillAnrDetails(String stack, AnrRecord anrRecord) {
		// Captures the component name after "<package>/", followed by an optional ")" and one to
		// three newline, space or colon characters; group 2 becomes the ANR object.
		String anrRegex = "(" + context.getPackageName() + "/([A-Za-z0-9_.$]*)\\){0,1}[\n\\s:]{1,3})";
		String reasonRegex = "[Rr]eason: (.*)\n";
		// Each CPU pattern finds a "CPU usage" line containing "ago" or "later" and captures up to
		// five digits or dots at the start of the next line, just before "%".
		String cpuUsageBeforeRegex = "(CPU usage.*ago.*\n\\s*([0-9.]{0,5})%)";
		String cpuUsageLaterRegex = "(CPU usage.*later.*\n\\s*([0-9.]{0,5})%)";

		try {
			Matcher anrMatcher = Pattern.compile(anrRegex).matcher(stack);
			if (anrMatcher.find()) {
				anrRecord.setAnrObject(anrMatcher.group(2));
			}

			Matcher reasonMatcher = Pattern.compile(reasonRegex).matcher(stack);
			if (reasonMatcher.find()) {
				anrRecord.setAnrReason(reasonMatcher.group(1));
			}

			int cpuBefore = parseCpuUsage(cpuUsageBeforeRegex, stack);
			anrRecord.setCpuBefore(cpuBefore);

			int cpuLater = parseCpuUsage(cpuUsageLaterRegex, stack);
			anrRecord.setCpuLater(cpuLater);

		} catch (Exception e) {
			logger.debug("patternFilter anr object or anr reason failed!");
		}
	}

	private int parseCpuUsage(String regex, String stack) {
		Matcher cpuMatcher = Pattern.compile(regex).matcher(stack);
		int cpuBefore = 0;
		if (cpuMatcher.find()) {
			try {
				// Fractions are truncated, so "45.8" gives 45; no match or unparsable text leaves
				// the result at 0.
				cpuBefore = (int) Double.parseDouble(cpuMatcher.group(2));
			} catch (Exception e) {
				logger.debug("parse cpu before error");
			}
		}
		return cpuBefore;
	}

	private boolean hasStoragePermission() {
		Context context = AgentConfig.getInstance().getContext();

		PackageManager pm = context.getPackageManager();
		// Checks the read permission using the context held by AgentConfig, not the one passed to
		// this observer's constructor.
		int permission = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", context.getPackageName());
		return permission == PackageManager.PERMISSION_GRANTED;
	}

}
