/*
 * Stand-in for the cloud timer server (it can't be had here), part of the stand-in cloud server
 * (see StandInServer): /appfront/v1/timertask/manage takes the app's v2 commands for one endpoint
 * (a device did) from a logged-in user (headers userid, loginsession): "query" answers the
 * endpoint's jobs as payload.timerlist, "upsert" stores payload as a job (a new jobid when it has
 * none, else it replaces the job of that jobid) and "delete" removes the jobs of payload.jobids.
 * Jobs live in memory, in the order they were made.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudTimers {
    static final int NO_SUCH_JOB = -4101;
    static final int BAD_COMMAND = -4102;

    /** endpoint id -> its jobs, each the upserted payload with its jobid. */
    private static final Map<String, List<JSONObject>> JOBS = new ConcurrentHashMap<>();

    private CloudTimers() {
    }

    static void register(StandInServer server) {
        server.route("/appfront/v1/timertask/manage", r -> r.user() == null
                ? StandInServer.reply(Accounts.NOT_LOGGED_IN, "not logged in") : manage(r.json()));
    }

    /** The jobs kept for a device, oldest first; a test may change them as another phone would. */
    public static synchronized List<JSONObject> of(String did) {
        return JOBS.computeIfAbsent(did, k -> new ArrayList<>());
    }

    /** Forgets every job. */
    public static void clear() {
        JOBS.clear();
    }

    private static synchronized JSONObject manage(JSONObject body) {
        List<JSONObject> jobs = of(String.valueOf(body.getString("endpointid")));
        JSONObject payload = body.getJSONObject("payload");
        String command = String.valueOf(body.getString("command"));
        if (command.equals("upsert") && payload != null) {
            String jobid = payload.getString("jobid");
            int at = jobid == null || jobid.isEmpty() ? jobs.size() : indexOf(jobs, jobid);
            if (at < 0) {
                return StandInServer.reply(NO_SUCH_JOB, "no such job");
            }
            if (at == jobs.size()) {
                payload.put("jobid", UUID.randomUUID().toString().replace("-", ""));
                jobs.add(payload);
            } else {
                jobs.set(at, payload);
            }
        } else if (command.equals("delete") && payload != null && payload.getJSONArray("jobids") != null) {
            for (Object jobid : payload.getJSONArray("jobids")) {
                if (indexOf(jobs, String.valueOf(jobid)) < 0) {
                    return StandInServer.reply(NO_SUCH_JOB, "no such job");
                }
                jobs.remove(indexOf(jobs, String.valueOf(jobid)));
            }
        } else if (!command.equals("query")) {
            return StandInServer.reply(BAD_COMMAND, "unknown command");
        }
        JSONObject list = new JSONObject();
        list.put("timerlist", new JSONArray(new ArrayList<>(jobs)));
        JSONObject reply = StandInServer.reply(0, "ok");
        reply.put("status", 0);
        reply.put("payload", list);
        return reply;
    }

    private static int indexOf(List<JSONObject> jobs, String jobid) {
        for (int i = 0; i < jobs.size(); i++) {
            if (jobid.equals(jobs.get(i).getString("jobid"))) {
                return i;
            }
        }
        return -1;
    }
}
