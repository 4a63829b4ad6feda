// Stand-in for the platform that loads the two services: reads calls from standard input and prints their results.
package kd.bos.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.swc.hspp.mservice.HSPPService;
import kd.swc.hspp.mservice.SalarySlipServiceImpl;

/**
 * One call a line: {@code <IHSPPService|ISalarySlipService> <method> <JSON array of arguments>}.
 * Each result is printed as JSON on one line, or {@code error: <message>} when the call throws.
 */
public class ServiceRunner {
    public static void main(String[] args) throws IOException {
        Map<String, Object> services = new HashMap<>();
        services.put("IHSPPService", new HSPPService());
        services.put("ISalarySlipService", new SalarySlipServiceImpl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                System.out.println(JSON.toJSONStringWithDateFormat(call(services, line.trim().split("\\s+", 3)), "yyyy-MM-dd HH:mm:ss"));
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause().getMessage());
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static Object call(Map<String, Object> services, String[] call) throws Exception {
        Object service = services.get(call[0]);
        if (service == null || call.length < 2) {
            throw new IllegalArgumentException("expected <IHSPPService|ISalarySlipService> <method> <JSON array>");
        }
        for (Method method : service.getClass().getInterfaces()[0].getMethods()) {
            if (method.getName().equals(call[1])) {
                JSONArray array = JSON.parseArray(call.length > 2 ? call[2] : "[]");
                Type[] types = method.getGenericParameterTypes();
                if (array.size() != types.length) {
                    throw new IllegalArgumentException(call[1] + " takes " + types.length + " arguments");
                }
                Object[] arguments = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    arguments[i] = array.getObject(i, types[i]);
                }
                return method.invoke(service, arguments);
            }
        }
        throw new IllegalArgumentException("no method " + call[1] + " in " + call[0]);
    }
}
