// Stand-in for the form framework, which no registry serves.
package com.solvozo.applicationframework.application.form.model;

import com.solvozo.base.shared.ErrorObject;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presentation model of a bean. A property is named by its path, such as "objectPrice" or
 * "financing[0].interestRate", and is read and written on the bean or, where the bean has no such
 * property, on the form model itself. Its value is exchanged with the form through the mapper for
 * its type. After every write the presentation state is updated, the errors are found again and
 * the listeners are told.
 */
public abstract class FormModel<T> {
    private final T fBean;
    private final Map<Class<?>, BigDecimalToDoubleMapper> fMappers = new HashMap<>();
    private final Set<String> fReadonly = new HashSet<>();
    private final Set<String> fMandatory = new HashSet<>();
    private final Map<String, ErrorObject> fErrors = new HashMap<>();
    private final List<Runnable> fChangeListeners = new ArrayList<>();
    private final IValidator[] fValidators;

    public FormModel(T bean) {
        fBean = bean;
        addMappers();
        fValidators = createValidators();
        initState();
        updatePresentationState();
    }

    public T getBean() {
        return fBean;
    }

    protected abstract void addMappers();

    protected abstract IValidator[] createValidators();

    protected abstract void initState();

    protected abstract void updatePresentationState();

    protected void addMapper(Class<?> modelType, BigDecimalToDoubleMapper mapper) {
        fMappers.put(modelType, mapper);
    }

    protected void setReadonly(String propertyName, boolean readonly) {
        mark(fReadonly, propertyName, readonly);
    }

    protected void setReadonly(String[] propertyNames) {
        for (String propertyName : propertyNames) {
            setReadonly(propertyName, true);
        }
    }

    protected void setMandatory(String propertyName, boolean mandatory) {
        mark(fMandatory, propertyName, mandatory);
    }

    protected void setMandatory(String[] propertyNames) {
        for (String propertyName : propertyNames) {
            setMandatory(propertyName, true);
        }
    }

    /**
     * Read-only when set so, or when the property has no setter.
     */
    public boolean isReadonly(String propertyName) {
        return fReadonly.contains(propertyName) || accessor(propertyName, "set", 1) == null;
    }

    public boolean isMandatory(String propertyName) {
        return fMandatory.contains(propertyName);
    }

    protected void setErrorForProperty(String propertyName, ErrorObject error) {
        fErrors.put(propertyName, error);
    }

    public ErrorObject getError(String propertyName) {
        return fErrors.get(propertyName);
    }

    public void addChangeListener(Runnable listener) {
        fChangeListeners.add(listener);
    }

    /**
     * The type of the value on the form: the view type of the property's mapper, or else the
     * property's own type, boxed.
     */
    public Class<?> getValueType(String propertyName) {
        Class<?> type = accessor(propertyName, "get", 0).getReturnType();
        BigDecimalToDoubleMapper mapper = fMappers.get(type);
        return mapper == null ? MethodType.methodType(type).wrap().returnType() : mapper.getViewType();
    }

    public Object getValue(String propertyName) {
        Method getter = accessor(propertyName, "get", 0);
        Object value = invoke(getter, owner(propertyName));
        BigDecimalToDoubleMapper mapper = fMappers.get(getter.getReturnType());
        return mapper == null ? value : mapper.toView(value);
    }

    /**
     * Writes the value, then updates the presentation state, finds the errors again (an empty
     * mandatory property is one) and tells the listeners.
     */
    public void setValue(String propertyName, Object value) {
        BigDecimalToDoubleMapper mapper = fMappers.get(accessor(propertyName, "get", 0).getReturnType());
        invoke(accessor(propertyName, "set", 1), owner(propertyName), mapper == null ? value : mapper.toModel(value));
        updatePresentationState();
        fErrors.clear();
        for (String mandatoryName : fMandatory) {
            if (getValue(mandatoryName) == null) {
                setErrorForProperty(mandatoryName, new ErrorObject("mandatoryError", null));
            }
        }
        for (IValidator validator : fValidators) {
            validator.validate(this);
        }
        for (Runnable listener : fChangeListeners) {
            listener.run();
        }
    }

    /**
     * The object that holds the last part of the path. Each part before it is indexed, e.g.
     * "financing[0]" is read with getFinancing(0).
     */
    private Object owner(String propertyName) {
        String[] parts = propertyName.split("\\.");
        Object owner = fBean;
        for (int i = 0; i < parts.length - 1; i++) {
            String[] nameAndIndex = parts[i].split("[\\[\\]]");
            owner = invoke(method(owner.getClass(), "get", nameAndIndex[0], 1), owner, Integer.valueOf(nameAndIndex[1]));
        }
        return parts.length == 1 && method(fBean.getClass(), "get", parts[0], 0) == null ? this : owner;
    }

    private static void mark(Set<String> propertyNames, String propertyName, boolean marked) {
        if (marked) {
            propertyNames.add(propertyName);
        } else {
            propertyNames.remove(propertyName);
        }
    }

    private Method accessor(String propertyName, String prefix, int parameterCount) {
        String name = propertyName.substring(propertyName.lastIndexOf('.') + 1);
        return method(owner(propertyName).getClass(), prefix, name, parameterCount);
    }

    private static Method method(Class<?> type, String prefix, String name, int parameterCount) {
        String methodName = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == parameterCount) {
                return method;
            }
        }
        return null;
    }

    private static Object invoke(Method method, Object target, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
