package unnamed;

import java.util.List;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.TwoArgFunction;

public class DocLibrary extends TwoArgFunction implements EventHandler2 {

	/** These are the methods that are added to Doc scriptable and operate on the whole doc */
	public static final String[] docMethodNames = {
		"getById",
		"getByAttr",
		"validate",
	};

	
	/** These are the methods of an individual node of a document. */
	public static final String[] nodeMethodNames = {
		"attr",
		"event",
	};
	
	private static final LuaValue nilValue = LuaValue.NIL;

	/** hold all added instance methods */
	private LuaTable nodeMethods;

	/** This is the element where the scripts execute. */
	private ElementLocator docScriptable;

	
	public DocLibrary(ElementLocator docScriptable) {
		this.setDocScriptable(docScriptable);
	}
	

	@Override
	public LuaValue call(LuaValue modname, LuaValue env) {
		int i;
		
		LuaTable docObject = new LuaTable();
		for (i = 0; i < docMethodNames.length; i++) {
			// The loop index is the opcode, so each name is tied to its position in the array.
			DocFunction df = new DocFunction(i, docMethodNames[i], this);
			docObject.set(docMethodNames[i], df);
		}
		
		nodeMethods = new LuaTable();
		for (i = 0; i < nodeMethodNames.length; i++) {
			// Node opcodes start at NODE_ATTR, so "attr" gets 3 and "event" gets 4. The order of
			// nodeMethodNames must match NODE_ATTR and NODE_EVENT, just as docMethodNames must
			// match opcodes 0 to 2.
			DocFunction df = new DocFunction(i+DocFunction.NODE_ATTR, nodeMethodNames[i], this);
			nodeMethods.set(nodeMethodNames[i], df);
		}
		
		// The table is published as the global "doc" and also returned as the module value.
		env.set("doc", docObject);
		return docObject;
	}

	final static class DocFunction extends LibFunction {
		
		/** Document functions use ids 0 to 2 -- this is id 1 */
		public static final int GET_BY_ATTR = 1;

		public static final int VALIDATE = 2;

		/** The object is a single node; here's an attr() call on it. */
		public static final int NODE_ATTR = 3;
		
		public static final int NODE_EVENT = 4;
		
		private DocLibrary owner;
		public DocFunction(int id, String name, DocLibrary owner) {
			this.opcode = id;
			this.name = name;
			this.owner = owner;
		}
		
		@Override
		public Varargs invoke(Varargs args) {
			switch (opcode) {
			case DocLibrary.DOC_GET_BY_ID:
				// Doc functions expect colon-call syntax such as doc:getById(id), where argument 1
				// is the doc table. A dot call would lose the id.
				return owner.doc_get_by_id(args.subargs(2));  // skip the first argument
			case GET_BY_ATTR:
				return owner.doc_get_by_attr(args.subargs(2));
			case VALIDATE:
				return owner.doc_validate(args.subargs(2));
			case NODE_ATTR:
				// Argument 1 is the receiver from node:attr(...). If it is not a NodeUserdata, the
				// call returns nil.
				return owner.node_attr(args.arg(1), args.subargs(2));
			case NODE_EVENT:
				return owner.node_event(args.arg(1), args.subargs(2));
			}
			// An unknown opcode yields no values.
			return LuaValue.NONE;
		}
		
	}  // end DocFunction

	public static final int DOC_GET_BY_ID = 0;
	
	/** This came to us as a single arg to a method. First arg is the id.*/
	public NodeUserdata doc_get_by_id(Varargs args) {
		ViewElement node;
		
		node = null;
		try {
			if (args.narg() >= 1) {
				String id = args.checkjstring(1);
				node = this.getDocScriptable().getById(id);
			}
		} catch (LuaError e) {
			ScriptErrorHandler.handle(e);
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		
		// A missing id, no match or a caught error all return Java null rather than LuaValue.NIL.
		if (node != null)
			return new NodeUserdata(node);
		else
			return null;
	}
	
	
	
	public Varargs doc_get_by_attr(Varargs args) {
		if (args.narg() < 2)
			return LuaValue.NONE;
		try {
			String name = args.checkjstring(1);
			String value = args.checkjstring(2);
		
			List<ViewElement> list = this.docScriptable.getByAttr(name, value);
			return this.toLuaTable(list);
			
		} catch (LuaError e) {
			ScriptErrorHandler.handle(e);
			return LuaValue.NONE;
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
			return LuaValue.NONE;
		}
	}
	
	public Varargs doc_validate(Varargs args) {
		// Any arguments are ignored, and only the locator's result is returned.
		return LuaValue.valueOf(this.docScriptable.validate());
	}
	
	/** Convert the list to a Lua table of lua wrappers (NodeUserdata) */
	private Varargs toLuaTable(List<ViewElement>list) {
		LuaTable table;
		NodeUserdata nud;
		int i, j;
		
		table = new LuaTable();
		if (list == null || list.size() == 0)
			return table;
		
		j = list.size();
		for (i = 0; i < j; i++) {
			nud = new NodeUserdata(list.get(i));
			// Lua arrays are 1-based, so list element 0 is stored at key 1.
			table.set(i+1, nud);
		}		
		return table;
	}

	/**
	 * Reads an attribute of a node, or sets it when a value is given.
	 * 
	 * @param itself the node; must be a NodeUserdata
	 * @param args the attribute name and optionally its new value
	 * @return the attribute value, the result of setting it, or nil
	 */
	public Varargs node_attr(LuaValue itself, Varargs args) {
		NodeUserdata nud;
		int narg;
		
		// With no attribute name, the receiver is not checked at all.
		if (args.narg() == 0)
			return nilValue;
		nud = asNode(itself);
		if (nud == null)
			return nilValue;

		narg = args.narg();
		// any of these could throw exceptions because we may not know what type of object we have
		if (narg >= 2) {
			boolean b = false;
			try {
				String name = args.checkjstring(1);
				String value = args.checkjstring(2);
				b = nud.attr(name, value);
			} catch (LuaError e) {
				ScriptErrorHandler.handle(e);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
			// Any error while setting reports false to the script.
			return LuaValue.valueOf(b);
		} else if (narg >= 1) {
			String v = null;
			try {
				String name = args.checkjstring(1);
				v = nud.attr(name);
			} catch (LuaError e) {
				ScriptErrorHandler.handle(e);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
			// An absent attribute becomes Lua nil, not an empty string.
			return v == null ? nilValue : LuaValue.valueOf(v);
		}
		return nilValue;
	}
	
	
	/** 
	 * Add an event handler function to the node.
	 * 
	 * @param itself - must be a NodeUserdata
	 * @param args the event type and the handler function
	 * @return nil
	 */
	public Varargs node_event(LuaValue itself, Varargs args) {
		NodeUserdata nud;
		int narg;
		
		if (args.narg() < 2)
			return nilValue;
		nud = asNode(itself);
		if (nud == null)
			return nilValue;

		narg = args.narg();
		if (narg >= 2) { 
			try {
				String eventType = args.checkjstring(1);
				LuaValue handler = args.checkfunction(2);
				nud.event(eventType, handler);
			} catch (LuaError e) {
				ScriptErrorHandler.handle(e);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
		return nilValue;
	}
	
	private static NodeUserdata asNode(LuaValue itself) {
		if (itself instanceof NodeUserdata)
			return (NodeUserdata)itself;
		return null;
	}

	final public class NodeUserdata extends LuaValue {
		
		private ViewElement node;		

		public NodeUserdata(ViewElement node) {
			this.node = node;
		}
		
		public String attr(String name) { 
			return this.node.attr(name);
		}
		public boolean attr(String name, String value) {
			return node.attr(name, value);
		}
		public void event(String eventType, LuaValue listener) {
			this.node.event(eventType, listener);
		}
		@Override
		public int type() {
			// This is Lua's type tag for userdata.
			return 7;  // userdata
		}
		@Override
		public String typename() {
			return "userdata";
		}
		@Override
		public LuaValue get(LuaValue key) {
			// Every key lookup on a node resolves to the shared method table. The table is filled
			// only by call(), so indexing a node before the library is loaded fails.
			return nodeMethods.get(key);
		}

	}

	
	public ElementLocator getDocScriptable() {
		return docScriptable;
	}

	public void setDocScriptable(ElementLocator docScriptable) {
		this.docScriptable = docScriptable;
	}

	@Override
	public void dispose() {
		this.docScriptable = null;
	}

}
