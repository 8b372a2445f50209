/*
 * Counts down a per-player number kept in a map held by the listener, and when it falls to zero or
 * below removes the player from two maps and cancels the task. Every map access and every int
 * boxing step goes through a private static helper that links a call site on first use. Each
 * helper reads its own slot (0 to 13) in a shared atomic array and, if the slot is empty, runs
 * bootstrap to resolve a member from its base-32 id. It caches either the resulting call site or
 * the LinkageError, then calls the target with invokeExact. Slot 1 holds the bootstrap handle
 * itself, so every other slot links only after bootstrapHandle succeeds.
 */
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Scheduled through BukkitRunnable, so cancel() in run stops further runs of this instance.
 */
class CountdownTask extends BukkitRunnable {
   /**
    * Source of both maps; each helper receives it as a plain Object and the linked member pulls
    * the map out of it.
    */
   final ProtectionListener listener;
   /**
    * Key for every get, put and remove, so one task counts down only this player's entry.
    */
   private final Player player;

   CountdownTask(ProtectionListener listener, Player player) {
      this.listener = listener;
      this.player = player;
   }

   /**
    * Reads the stored value, subtracts 1 and writes it back, then reads it again for the check: a
    * stored 3 becomes 2 and the task keeps running, while a stored 1 becomes 0 and the player is
    * removed from both maps before the task cancels itself.
    */
   public void run() {
      putValue(getUsageCounts(this.listener)
               , this.player
               , boxInt(unboxInt(getValue(getUsageCounts_2(this.listener), this.player)) - 1));
      // The task stops once the stored value reads 0 or below, so a count that starts at 0 or
      // below stops on its first run.
      if (unboxInt_2(getValue_2(getUsageCounts_3(this.listener), this.player)) <= 0) {
         // Both maps lose the player's entry in the same run that cancels, so no entry is left
         // behind once the task stops.
         removeValue(getUsageCounts_4(this.listener), this.player);
         removeValue_2(getCooldownTasks(this.listener), this.player);
         this.cancel();
      }
   }
   
   /**
    * Cell 2 is checked first; only when it is empty is the site built, and keep stores either the
    * site or the LinkageError so later calls reuse that outcome instead of linking again.
    */
   private static final HashMap getUsageCounts(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(2);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "13jmoot", mapLookupType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(2, null, error);
	         }
	      }
	      try {
	         // invokeExact needs the call's symbolic type to equal the site type (Object)HashMap
	         // exactly, which is why the argument is an Object and the result is cast to HashMap.
	         return (HashMap) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         // pass rethrows any Throwable unchecked; the throw here only satisfies the compiler,
	         // because pass itself never returns.
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * Same member id as getUsageCounts but its own cell 6, so each call in run links and caches
	    * separately.
	    */
	   private static final HashMap getUsageCounts_2(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(6);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "13jmoot", mapLookupType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(6, null, error);
	         }
	      }
	      try {
	         return (HashMap) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   private static final HashMap getUsageCounts_3(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(9);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "13jmoot", mapLookupType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(9, null, error);
	         }
	      }
	      try {
	         return (HashMap) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   private static final HashMap getUsageCounts_4(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(11);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "13jmoot", mapLookupType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(11, null, error);
	         }
	      }
	      try {
	         return (HashMap) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * Uses a different member id from the usage-count helpers, so it yields the second map that
	    * run clears.
	    */
	   private static final HashMap getCooldownTasks(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(13);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "8jmoop", mapLookupType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(13, null, error);
	         }
	      }
	      try {
	         return (HashMap) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * The (int) cast makes the call type (Object)int, matching unboxType for invokeExact.
	    */
	   private static final int unboxInt(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(4);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "atgoov", unboxType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(4, null, error);
	         }
	      }
	      try {
	         return (int) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   private static final int unboxInt_2(Object obj) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(7);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "atgoov", unboxType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(7, null, error);
	         }
	      }
	      try {
	         return (int) ((CallSite) linker.get()).getTarget().invokeExact(obj);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * Two Object arguments and an Object result, matching binaryType.
	    */
	   private static final Object getValue(Object obj, Object obj2) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(5);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "-1is974c", binaryType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(5, null, error);
	         }
	      }
	      try {
	         return ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   private static final Object getValue_2(Object obj, Object obj2) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(8);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "-1is974c", binaryType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(8, null, error);
	         }
	      }
	      try {
	         return ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * Takes a primitive int so the call type is (int)Integer, equal to boxType.
	    */
	   private static final Integer boxInt(int i) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(3);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "1jeaop9", boxType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(3, null, error);
	         }
	      }
	      try {
	         return (Integer) ((CallSite) linker.get()).getTarget().invokeExact(i);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * Three Object arguments matching ternaryType; run ignores the returned value.
	    */
	   private static final Object putValue(Object obj, Object obj2, Object obj3) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(0);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "1qh4opc", ternaryType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(0, null, error);
	         }
	      }
	      try {
	         return ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2, obj3);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   /**
	    * Shares its id with removeValue_2 but caches in cell 10.
	    */
	   private static final Object removeValue(Object obj, Object obj2) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(10);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "-10vp776", binaryType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(10, null, error);
	         }
	      }
	      try {
	         return ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   private static final Object removeValue_2(Object obj, Object obj2) {
	      CallSiteLinker linker = CallSiteLinker.cells.get(12);
	      if (linker == null) {
	         try {
	            linker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "-10vp776", binaryType()), null);
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(12, null, error);
	         }
	      }
	      try {
	         return ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
	      } catch(Throwable throwable) {
	         throw CallSiteLinker.pass(throwable);
	      }
	   }
	   
	   // Resolves the base-32 member id and binds it as a constant call site.
	   private static final Object bootstrap(Object lookup, Object name, Object type) {
	      // Integer.valueOf(name, 32) turns the id string into an int in radix 32; a malformed id
	      // throws NumberFormatException, which site wraps in BootstrapMethodError. asType adapts
	      // the handle to the requested call-site type, and ConstantCallSite fixes that target
	      // permanently.
	      try {
	         return new ConstantCallSite(((MethodHandles.Lookup) lookup)
	                  .unreflect(ReflectionBridge.findMethod(Integer.valueOf((String) name, 32)))
	                  .asType((MethodType) type));
	      } catch(IllegalAccessException e) {
	         // Wrapping in an Error makes site rethrow it unchanged rather than wrapping it a
	         // second time.
	         throw new BootstrapMethodError(e);
	      }
	   }
	   
	   /**
	    * Cell 1 caches the handle to bootstrap, which every other helper passes to site.
	    */
	   private static final MethodHandle bootstrapHandle() {
	      CallSiteLinker linker = CallSiteLinker.cells.get(1);
	      if (linker == null) {
	         try {
	            // Looked up by name and by the three-Object signature. Renaming bootstrap or changing its
	            // parameters makes this fail, and that failure is then cached in cell 1.
	            linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(CountdownTask.class, "bootstrap", ternaryType()), null);
	         } catch(ReflectiveOperationException error) {
	            // failure turns the reflective exception into a LinkageError so it fits the cell's
	            // error field.
	            linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
	         } catch(LinkageError error) {
	            linker = CallSiteLinker.keep(1, null, error);
	         }
	      }
	      // get throws the cached error here if the lookup failed, on this and every later call.
	      return (MethodHandle)linker.get();
	   }
	   
	   /**
	    * Serves both as bootstrap's own signature for findStatic and as the site type for
	    * putValue.
	    */
	   private static final MethodType ternaryType() {
	      Class<?>[] parameterTypes = {Object.class, Object.class, Object.class};
	      return MethodType.methodType(Object.class, parameterTypes);
	   }
	   
	   private static final MethodType mapLookupType() {
	      Class<?>[] parameterTypes = {Object.class};
	      return MethodType.methodType(HashMap.class, parameterTypes);
	   }
	   
	   private static final MethodType boxType() {
	      Class<?>[] parameterTypes = {int.class};
	      return MethodType.methodType(Integer.class, parameterTypes);
	   }
	   
	   private static final MethodType unboxType() {
	      Class<?>[] parameterTypes = {Object.class};
	      return MethodType.methodType(int.class, parameterTypes);
	   }
	   
	   private static final MethodType binaryType() {
	      Class<?>[] parameterTypes = {Object.class, Object.class};
	      return MethodType.methodType(Object.class, parameterTypes);
	   }
	   
	   private static final class CallSiteLinker {
	      /**
	       * Fourteen cells, one per index 0 to 13 used by the helpers; an empty cell means not
	       * linked yet.
	       */
	      static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray(14);
	      final Object value;
	      final LinkageError error;
	      
	      CallSiteLinker(Object obj, LinkageError err) {
	         this.value = obj;
	         this.error = err;
	      }
	      
	      /**
	       * compareAndSet installs a result only into an empty cell, and the cell is read back, so
	       * threads racing on first use all end up with whichever result was stored first and drop
	       * their own.
	       */
	      static CallSiteLinker keep(int index, Object obj, LinkageError err) {
	         cells.compareAndSet(index, null, new CallSiteLinker(obj, err));
	         return cells.get(index);
	      }
	      
	      /**
	       * Rethrows the same cached error instance each time, so a link failure repeats on every
	       * call instead of being retried.
	       */
	      Object get() {
	         if (this.error != null) throw error;
	         return this.value;
	      }
	      
	      /**
	       * Calls the bootstrap handle with (lookup, name, type), then requires the result to be a
	       * CallSite whose target type equals objects[2], the requested type; otherwise it throws.
	       */
	      static Object site(MethodHandle handle, Object...objects) {
	         try {
	            Object obj = handle.invokeWithArguments(objects);
	            if (!(obj instanceof CallSite)) throw new ClassCastException();
	            if (!((CallSite)obj).getTarget().type().equals(objects[2])) throw new WrongMethodTypeException();
	            return obj;
	         }catch(Error e) {
	            throw e;
	         } catch(Throwable e) {
	            throw new BootstrapMethodError(e);
	         }
	      }
	      
	      static Object constant(MethodHandle handle, Object... objects) {
	         try {
	            if (handle.type().parameterCount() < 2) throw new BootstrapMethodError();
	            if (handle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
	            MethodHandle arg = MethodHandles.identity((Class<?>) objects[2]);
	            return arg.invoke(handle.invokeWithArguments(objects));
	         } catch (Error e) {
	            throw e;
	         } catch (Throwable e) {
	            throw new BootstrapMethodError(e);
	         }
	      }
	      
	      /**
	       * A cause that is already a LinkageError is returned as is; otherwise the exception is
	       * mapped to a matching Error subtype, with IncompatibleClassChangeError as the default.
	       */
	      static LinkageError failure(ReflectiveOperationException e) {
	         if (e.getCause() instanceof LinkageError) {
	            return (LinkageError)e.getCause();
	         }
	         LinkageError err = new IncompatibleClassChangeError(e.getMessage());
	         if (e instanceof IllegalAccessException) err = new IllegalAccessError(e.getMessage());
	         if (e instanceof NoSuchMethodException) err = new NoSuchMethodError(e.getMessage());
	         if (e instanceof NoSuchFieldException) err = new NoSuchFieldError(e.getMessage());
	         // The cause is the original exception's cause when it has one, else the exception
	         // itself.
	         err.initCause(e.getCause() == null ? e : e.getCause());
	         return err;
	      }
	      
	      /**
	       * T is inferred as RuntimeException at each call, so checked throwables leave the
	       * helpers without being declared or wrapped.
	       */
	      static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
	         throw (T)throwable;
	      }
	   }
}
