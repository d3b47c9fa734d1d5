/*
 * Backs a Java dynamic proxy with a Lua table. Each interface call looks up a Lua function under
 * the method's name, converts the Java arguments to Lua values and calls it. The function's first
 * result is then converted to the method's declared return type. Methods with no entry in the
 * table return null.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;
import org.luaj.vm2.lib.jse.LuajavaLib;

class ProxyMethodHandler
  implements InvocationHandler
{
  private final LuajavaLib target;
  private final LuaValue methodTable;
  
  ProxyMethodHandler(LuajavaLib targetAndOverride, LuaValue methodTable)
  {
    this.target = targetAndOverride;
    this.methodTable = methodTable;
  }
  
  public Object invoke(Object unusedProxy, Method method, Object[] args)
  {
    Object resultObj = null;
    
    String methodName = method.getName();
    LuaValue closure = this.methodTable.get(methodName);
    if (!closure.isnil())
    {
      // modifier bit 0x80 marks a varargs method
      boolean isVaArgs = (method.getModifiers() & 0x80) != 0;
      // A proxy passes null arguments for a no-argument method, so null counts as zero arguments.
      int luaArgCount = args == null ? 0 : args.length;
      LuaValue[] luaArgs;
      if (isVaArgs)
      {
        // The last argument holds the varargs array, which is flattened into separate Lua
        // arguments. For f(a, b, int... c) called with c = {1, 2, 3}, args has 3 entries,
        // varargIndex is 2 and luaArgs gets 2 + 3 = 5 entries.
        int varargIndex = luaArgCount - 1;
        Object varargs = args[varargIndex];
        int varArgCount = Array.getLength(varargs);
        luaArgs = new LuaValue[varargIndex + varArgCount];
        for (int i = 0; i < varargIndex; i++) {
          luaArgs[i] = CoerceJavaToLua.coerce(args[i]);
        }
        for (int i = 0; i < varArgCount; i++) {
          luaArgs[(i + varargIndex)] = CoerceJavaToLua.coerce(Array.get(varargs, i));
        }
      }
      else
      {
        luaArgs = new LuaValue[luaArgCount];
        for (int i = 0; i < luaArgCount; i++) {
          luaArgs[i] = CoerceJavaToLua.coerce(args[i]);
        }
      }
      // Only the first Lua return value is kept; any further results are dropped.
      LuaValue rc = closure.invoke(luaArgs).arg1();
      
      Class<?> returnType = method.getReturnType();
      resultObj = CoerceLuaToJava.coerce(rc, returnType);
    }
    return resultObj;
  }
}
